/*
 * Bottom-sheet dialog offering two ways to unlock a paid album: opening a VIP membership or buying
 * the album, or a single track of it. The constructor derives a BadgeState from the album once.
 * That state sizes the window and, in initViews, decides which buttons show; when no badge
 * applies, only the title, cover and close are wired. Both purchase paths first record a tracking
 * event and then go through LoginHelper. On login, the VIP path opens JumpProxyActivity and the
 * buy path calls PayLauncher; a failed login opens the mini player. One subscription is passed to
 * both the VIP price request and the payment call.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.album.presenter.purchase.VipInfoLoader;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class AlbumPayDialog extends Dialog {


    private TextView payVipButton;
    private View tipSelectView;
    private TextView payAlbumButton;
    private final Activity activity;
    /**
     * A single subscription holder shared by the VIP price request and the payment launch.
     */
    private SubscriptionEnable subscription = new SimpleSubscriptionEnable();

    private AlbumItem album;
    /**
     * Only its id is used, as the track id when a single-item album is bought.
     */
    private NewsItem priceInfo;

    /**
     * Computed once in the constructor from the album, because both the window height and the
     * button layout depend on it.
     */
    private final PurchaseLabelHelper.BadgeState payState;


    public AlbumPayDialog(Activity activity, AlbumItem album, NewsItem priceInfo) {
        super(activity, R.style.jaltalor_bottom_dialog);
        this.activity = activity;
        this.album = album;
        this.priceInfo = priceInfo;
        // Must run before initWindow below, which reads payState to pick the height.
        payState = PurchaseLabelHelper.createBadgeState(album, false);
        initWindow(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_album_pay);
        initViews();
    }

    private void initWindow(Context context) {
        // With a single badge the sheet is 48 + 195 = 243 dp tall, otherwise 112 + 195 = 307 dp.
        int heightDp = payState.hasSingleBadge() ? 48 : 112;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.jaltalorLoginDialogActivityAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.dpToPx(heightDp + 195);
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private void initViews() {
        payVipButton = (TextView) findViewById(R.id.btn_pay_vip);
        tipSelectView = findViewById(R.id.tv_tip_select);
        payAlbumButton = (TextView) findViewById(R.id.btn_pay_album);
        TextView title = (TextView)findViewById(R.id.tv_album_title);
        ImageView cover = (ImageView)findViewById(R.id.iv_album_cover);
        title.setText(album.getAlbumTitle());
        // Shows the loading placeholder mipmap until the large cover has loaded.
        ImageTransforms.loadImage(cover, album.getLargeCoverUrl(), R.mipmap.jaltalor_loading_img_1_to_1, 8,90,90);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        findViewById(R.id.view_close).setOnClickListener(closeListener);


        // Without a badge the purchase buttons keep their layout defaults and get no click
        // listeners, so only closing works.
        if (!payState.shouldShowBadge()) {
            //付费状态无
            return;
        }

        payAlbumButton.setText(PurchaseLabelHelper.buildPurchaseLabel(album));
        updateButtonVisibility(payState.getVipBadge(), payState.getPaidBadge());

        if (payState.getVipBadge()) {
            // 有VIP标签，显示VIP标签的同时，再去请求价格
            payVipButton.setText("开通VIP 免费畅听");
            // The fixed label shows right away and is replaced by the priced label when the
            // membership list arrives; if the request fails, the fixed label stays.
            VipInfoLoader.loadVipList(subscription, new VipInfoLoader.VipInfoCallback() {
                @Override
                public void onSuccess(List<MembershipResponse.MembershipProduct> data) {
                    // Uses the price of the first product in the returned list.
                    payVipButton.setText(
                            String.format("%s元开通VIP 免费畅听", PurchaseLabelHelper.formatDecimal(data.get(0).getPrice()))
                    );
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }


        // Each action starts before dismiss(), so its login and payment callbacks may run after
        // the dialog has closed.
        payVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVipClick();
                dismiss();
            }
        });
        payAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
                dismiss();
            }
        });
    }


    /**
     * Records the VIP button event against the album id, then asks for login; only a successful
     * login opens JumpProxyActivity, and a failed one opens the mini player instead.
     */
    private void onVipClick() {
        Tracker.trackElementExpose(TrackElement.ALBUM_DETAIL_DIALOG_BTN_VIP, String.valueOf(album.getId()));

        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String accessToken) {
                JumpProxyActivity.start(activity, 23);
            }

            @Override
            public void onLoginFailure() {
                NavigationHelper.wrap(activity).openMiniPlayer();
            }
        });

    }


    private void onBuyClick() {
        Tracker.trackElementExpose(TrackElement.ALBUM_DETAIL_DIALOG_BTN_BUY, String.valueOf(album.getId()));

        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String accessToken) {
                // Disabled while the payment runs and re-enabled on both success and failure, so
                // the button cannot start a second payment until the first reports back.
                payAlbumButton.setEnabled(false);
                PayLauncher.PayResultListener payListener = new PayLauncher.PayResultListener() {
                    @Override
                    public void onSuccess() {
                        payAlbumButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        payAlbumButton.setEnabled(true);
                        ToastUtils.showToast("支付出错了~");
                    }
                };

                // Single-item albums are bought per track, using priceInfo's id; every other album
                // is bought whole by album id.
                if (PurchaseLabelHelper.isSingleAlbumItem(album)) {
                    PayLauncher.launchTrackPay(String.valueOf(album.getId()), String.valueOf(priceInfo.getId()), activity, 1223,  subscription, payListener);
                } else {
                    PayLauncher.launchAlbumPay(String.valueOf(album.getId()), activity, 1223, subscription, payListener);
                }
            }

            @Override
            public void onLoginFailure() {
                NavigationHelper.wrap(activity).openMiniPlayer();
            }
        });


    }

    /**
     * Both badges show both buttons plus the tip, a VIP badge alone shows only the VIP button, and
     * a paid badge alone shows only the buy button; with neither flag the visibilities stay as
     * laid out.
     */
    private void updateButtonVisibility(boolean hasVipBadgeOnAlbum, boolean hasPayBadgeOnAlbum) {
        if (hasVipBadgeOnAlbum && hasPayBadgeOnAlbum) {
            // 都有
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.VISIBLE);
            payAlbumButton.setVisibility(View.VISIBLE);
        } else if (hasVipBadgeOnAlbum) {
            // 只有VIP
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.GONE);
            payAlbumButton.setVisibility(View.GONE);
        } else if (hasPayBadgeOnAlbum) {
            // 只有付费专辑
            payVipButton.setVisibility(View.GONE);
            tipSelectView.setVisibility(View.GONE);
            payAlbumButton.setVisibility(View.VISIBLE);
        }
    }

}
