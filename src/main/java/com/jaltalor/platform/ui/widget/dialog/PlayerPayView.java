/*
 * Overlay inside the music player screen offering VIP membership or purchase of the current album
 * or track. A BadgeState from the album decides which buttons show, and the VIP button switches to
 * a priced label once the membership list loads. Each purchase first records a tracking event and
 * then requires login before opening JumpProxyActivity or calling PayLauncher. Being a view, it
 * uses the subscription passed in by the activity and hides itself as INVISIBLE when its root is
 * tapped. setTrack changes which track a single-item purchase buys.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.album.presenter.purchase.VipInfoLoader;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

public class PlayerPayView extends FrameLayout {

    private TextView vipButton;
    private TextView tipView;
    private TextView buyButton;

    private final MusicPlayerActivity activity;
    /**
     * Supplied by the caller and shared by the price request and the payment launch.
     */
    private SubscriptionEnable subscription;

    private AlbumItem album;
    /**
     * Its id is sent as the track id when a single-item album is bought; replaced through
     * setTrack.
     */
    private Playable track;


    public PlayerPayView(MusicPlayerActivity activity, SubscriptionEnable subscription, AlbumItem album, Playable track) {
        super(activity);
        this.activity = activity;
        this.album = album;
        this.track = track;
        this.subscription = subscription;
        initLayout(activity);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.jaltalor_dialog_player_pay, this);
        initViews();
    }

    public void setTrack(Playable track) {
        this.track = track;
    }

    private void initViews() {
        vipButton = (TextView) findViewById(R.id.btn_pay_vip);
        tipView = (TextView) findViewById(R.id.tv_tip_select);
        buyButton = (TextView) findViewById(R.id.btn_pay_album);

        PurchaseLabelHelper.BadgeState paidState = PurchaseLabelHelper.createBadgeState(album, false);
        // Without a badge, this returns before any listener is set, so even tapping the root does
        // not hide the view.
        if (!paidState.shouldShowBadge()) {
            return;
        }

        buyButton.setText(PurchaseLabelHelper.buildPurchaseLabel(album));
        updateButtonVisibility(paidState.getVipBadge(), paidState.getPaidBadge());

        if (paidState.getVipBadge()) {
            // 有VIP标签，显示VIP标签的同时，再去请求价格
            vipButton.setText("开通VIP 免费畅听");
            // The fixed label stays if the request fails; on success, the first product's price is
            // shown.
            VipInfoLoader.loadVipList(subscription, new VipInfoLoader.VipInfoCallback() {
                @Override
                public void onSuccess(List<MembershipResponse.MembershipProduct> data) {
                    vipButton.setText(
                            String.format("%s元开通VIP 免费畅听", PurchaseLabelHelper.formatDecimal(data.get(0).getPrice()))
                    );
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }

        vipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onVipClick();
            }
        });
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        findViewById(R.id.layout_player_pay_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides without removing the view, so it keeps its layout space and can be shown
                // again through setVisibility.
                setVisibility(INVISIBLE);
            }
        });
    }


    /**
     * The view stays as it is after a tap; only a successful login opens JumpProxyActivity, and a
     * failed login opens the mini player.
     */
    private void onVipClick() {
        Tracker.trackElementExpose(TrackElement.PLAY_PAGE_BTN_VIP, String.valueOf(album.getId()));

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
        Tracker.trackElementExpose(TrackElement.PLAY_PAGE_BTN_BUY, String.valueOf(album.getId()));

        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String accessToken) {
                // Disabled until PayLauncher reports success or failure, so a second tap cannot
                // start another payment in the meantime.
                buyButton.setEnabled(false);
                PayLauncher.PayResultListener payListener = new PayLauncher.PayResultListener() {
                    @Override
                    public void onSuccess() {
                        buyButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        buyButton.setEnabled(true);
                        ToastUtils.showToast("支付出错了~");
                    }
                };

                // Single-item albums are bought per track with the current track's id, which
                // setTrack may have changed since construction; other albums are bought whole.
                if (PurchaseLabelHelper.isSingleAlbumItem(album)) {
                    PayLauncher.launchTrackPay(String.valueOf(album.getId()), track.getId(), activity, 1223, subscription, payListener);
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
     * Both badges show both buttons plus the tip, VIP alone shows only the VIP button, and paid
     * alone shows only the buy button; with neither flag nothing changes.
     */
    private void updateButtonVisibility(boolean hasVipBadgeOnAlbum, boolean hasPayBadgeOnAlbum) {
        if (hasVipBadgeOnAlbum && hasPayBadgeOnAlbum) {
            // 都有
            vipButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        } else if (hasVipBadgeOnAlbum) {
            // 只有VIP
            vipButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
        } else if (hasPayBadgeOnAlbum) {
            // 只有付费专辑
            vipButton.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }


}
