/*
 * Shows a full-screen, transparent purchase prompt for the album the local player is currently
 * playing, offering a VIP button, an album purchase button, or both. onCreate reads the current
 * AlbumItem and Playable into fields, builds the views, subscribes to event 257 and then decides
 * which buttons to show. Each event repeats that read and refresh. The activity closes itself when
 * the player holds no album or playable, or when the badge state says not to show. Either purchase
 * button asks for login first, then hands off to a jump page or PayLauncher, and the dialog closes
 * right after the click.
 */
package com.jaltalor.platform.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.album.presenter.purchase.VipInfoLoader;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * Implements SubscriptionEnable so that the subscription from subscribeMessages is kept in one
 * CompositeSubscription and released in onDestroy.
 */
public class PayDialogActivity extends Activity implements SubscriptionEnable {

    private View tipSelectView;
    private TextView payVipButton, payAlbumButton;
    /**
     * albumData and playable are set only by loadPlayData, and every other method reads them. They
     * stay null if the player never held an album, and in that case the activity is already
     * finishing.
     */
    private AlbumItem albumData;
    private Playable playable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_dialog_pay);
        StatusBarUtils.setFullScreen(this);

        Window window = getWindow();
        // A transparent background stretched to MATCH_PARENT lets the layout cover the whole
        // screen, so its empty area can serve as the tap-to-close target wired in initViews.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadPlayData();
        // loadPlayData finishes the activity without throwing when nothing suitable is playing.
        // Returning here keeps initViews and refreshPayButtons from dereferencing the still-null
        // albumData and playable.
        if (isFinishing()) {
            return;
        }
        initViews();

        subscribeMessages();

        // Runs last because it needs the buttons created by initViews, and it may itself finish
        // the activity.
        refreshPayButtons();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the overlay disappears at
        // once.
        overridePendingTransition(0, 0);
    }

    private CompositeSubscription subscriptions;

    /**
     * The composite is created on the first add. onDestroy checks for null because no subscription
     * may ever have been added.
     */
    @Override
    public void addSubscription(Subscription subscription) {
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPageShow(TrackPage.USER_BUY_VIP);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_BUY_VIP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != subscriptions && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Each event 257 rereads the player state and recomputes the buttons. Either step may finish
     * the dialog, for example when the current data is no longer an AlbumItem.
     */
    private void subscribeMessages() {
        addSubscription(EventTracker.getInstance()
                .observe(257, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {

                    @Override
                    public void call(RxMessage msg) {
                        onMessage(msg);
                    }

                    public void onMessage(RxMessage msg) {
                        loadPlayData();
                        refreshPayButtons();
                    }
                }));
    }

    private void initViews() {
        payVipButton = findViewById(R.id.btn_pay_vip);
        tipSelectView = findViewById(R.id.tv_tip_select);
        payAlbumButton = findViewById(R.id.btn_pay_album);

        TextView albumTitleView = findViewById(R.id.tv_album_title);
        ImageView coverImageView = findViewById(R.id.iv_album_cover);
        albumTitleView.setText(playable.getTitle());
        //mini封面
        int cornerSize = 8;
        int width = 90, height = 90;
        ImageTransforms.loadImage(coverImageView, albumData.getLargeCoverUrl(), R.mipmap.jaltalor_loading_img_1_to_1, cornerSize, width, height);

        View.OnClickListener onClickAction = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        findViewById(R.id.view_empty_content).setOnClickListener(onClickAction);
        findViewById(R.id.view_close).setOnClickListener(onClickAction);

        // The dialog finishes right after the click. The login callback starts the next screen
        // later, still using this activity as its context.
        payVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip();
                finish();
            }
        });
        payAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyAlbum();
                finish();
            }
        });
    }

    private void refreshPayButtons() {
        // The second argument is true unless the playable's type is 4097. show always passes
        // false, so the two checks can differ for the same album.
        PurchaseLabelHelper.BadgeState badgeState = PurchaseLabelHelper.createBadgeState(albumData, playable.getType() != 4097);
        // When shouldShowBadge is false the dialog closes instead of showing buttons. This also
        // happens on every refresh triggered by event 257.
        if (!badgeState.shouldShowBadge()) {
            finish();
            return;
        }

        payAlbumButton.setText(PurchaseLabelHelper.buildPurchaseLabel(albumData));

        updateButtonVisibility(badgeState.getVipBadge(), badgeState.getPaidBadge());

        if (badgeState.getVipBadge()) {
            // This static label stays if the VIP list fails to load. On success it is replaced by
            // the first product's price, normalized by PurchaseLabelHelper and placed in front of
            // the same text.
            payVipButton.setText("开通VIP 免费畅听");
            VipInfoLoader.loadVipList(this, new VipInfoLoader.VipInfoCallback() {
                @Override
                public void onSuccess(List<MembershipResponse.MembershipProduct> products) {
                    payVipButton.setText(String.format("%s元开通VIP 免费畅听", PurchaseLabelHelper.formatDecimal(products.get(0).getPrice())));
                }

                @Override
                public void onFailure(String errorMsg) {
                }
            });
        }
    }

    /**
     * Both conditions must hold: the current data is an AlbumItem and a current Playable exists.
     * Otherwise the activity finishes and the fields keep their previous values.
     */
    private void loadPlayData() {
        PlayerManager localPlayer = PlayerManager.getInstance(this);
        Object currentData = localPlayer.getCurrentData();
        if (!(currentData instanceof AlbumItem) || localPlayer.getCurrentPlayable() == null) {
            finish();
            return;
        }
        albumData = (AlbumItem) currentData;
        playable = localPlayer.getCurrentPlayable();
    }

    /**
     * Reports the exposure with the album id, then requires login. On success JumpProxyActivity
     * starts with entry 23; on failure the mini player opens instead.
     */
    private void buyVip() {
        Tracker.trackElementExpose(TrackElement.PLAYER_PAY_BTN_VIP, String.valueOf(albumData.getId()));
        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                JumpProxyActivity.start(PayDialogActivity.this, 23);
            }

            @Override
            public void onLoginFailure() {
                NavigationHelper.wrap(PayDialogActivity.this).openMiniPlayer();
            }
        });
    }

    private void buyAlbum() {
        Tracker.trackElementExpose(TrackElement.PLAYER_PAY_BTN_BUY, String.valueOf(albumData.getId()));
        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                // The button is disabled while payment runs so a second tap cannot start another
                // payment. Both listener outcomes re-enable it, and only failure shows an error
                // toast.
                payAlbumButton.setEnabled(false);
                PayLauncher.PayResultListener payResultListener = new PayLauncher.PayResultListener() {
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
                // A single-album item is bought as a track, using the current playable's id.
                // Anything else buys the whole album by its id.
                if (PurchaseLabelHelper.isSingleAlbumItem(albumData)) {
                    PayLauncher.launchTrackPay(String.valueOf(albumData.getId()), playable.getId(), PayDialogActivity.this, 1000, PayDialogActivity.this, payResultListener);
                } else {
                    PayLauncher.launchAlbumPay(String.valueOf(albumData.getId()), PayDialogActivity.this, 1000, PayDialogActivity.this, payResultListener);
                }
            }

            @Override
            public void onLoginFailure() {
                NavigationHelper.wrap(PayDialogActivity.this).openMiniPlayer();
            }
        });
    }

    /**
     * Both flags true shows both buttons with the hint between them. A single true flag shows only
     * that button and hides the hint. With both flags false, no visibility is changed.
     */
    private void updateButtonVisibility(boolean isVipAlbum, boolean isPayAlbum) {
        if (isVipAlbum && isPayAlbum) {
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.VISIBLE);
            payAlbumButton.setVisibility(View.VISIBLE);
            return;
        }
        if (isVipAlbum) {
            payVipButton.setVisibility(View.VISIBLE);
            tipSelectView.setVisibility(View.GONE);
            payAlbumButton.setVisibility(View.GONE);
            return;
        }
        if (isPayAlbum) {
            payVipButton.setVisibility(View.GONE);
            tipSelectView.setVisibility(View.GONE);
            payAlbumButton.setVisibility(View.VISIBLE);
        }
    }


    //------------------------------- 供外部调用 ----------------------------------

    public static void show(Context context) {
        // Runs the player and badge checks up front and returns silently if any fails. The
        // activity starts only for an AlbumItem with a current Playable whose badge state says to
        // show.
        PlayerManager localPlayer = PlayerManager.getInstance(context);
        Object currentData = localPlayer.getCurrentData();
        if (!(currentData instanceof AlbumItem)) {
            Logger.warnValues("PayDialog", "showPayDialog() getCurrentData ", localPlayer.getCurrentData());
            return;
        }
        AlbumItem albumData = (AlbumItem) currentData;

        if (localPlayer.getCurrentPlayable() == null) {
            return;
        }

        PurchaseLabelHelper.BadgeState badgeState = PurchaseLabelHelper.createBadgeState(albumData, false);
        if (!badgeState.shouldShowBadge()) {
            return;
        }

        // No prompt is started while MusicPlayerActivity reports itself resumed.
        if (MusicPlayerActivity.isResumed) {
            return;
        }
        Intent intent = new Intent(context, PayDialogActivity.class);
        // NEW_TASK is required because the given context may not be an Activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
