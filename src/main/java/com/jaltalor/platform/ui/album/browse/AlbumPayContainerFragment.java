/*
 * Loads an album and its purchase status, then shows the album's pay page as a child fragment. The
 * chain is fixed: loadAlbumInfo stores the album, then calls loadPayStatus, whose callback calls
 * showContent to swap the loading view for a new AlbumPayImplFragment. That child reads album,
 * title and purchase flag back through the AlbumSource methods here. Bus events only set
 * needRefresh. The next onResume then reruns the status request, which rebuilds the child page.
 * selectedTab is shared with the child so the chosen tab survives each rebuild.
 */
package com.jaltalor.platform.ui.album.browse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.AlbumLoadingBinding;
import com.jaltalor.platform.album.presenter.purchase.AlbumBoughtStatusPresenter;
import com.jaltalor.platform.album.presenter.purchase.PaidAlbumLoader;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.functions.Action1;

/**
 * 专辑详情Fragment。
 */

public class AlbumPayContainerFragment extends BindingFragment<AlbumLoadingBinding> implements StatusBarCompat.StatusFontIcon, AlbumSource {
    /**
     * Tab index written by the child page; -1 means none chosen yet, and the child then picks its
     * own default.
     */
    public int selectedTab = -1;
    private String albumId;

    /**
     * Purchase result from the last status request; an error stores false.
     */
    private boolean paid;
    private AlbumItem albumInfo;

    /**
     * Set by bus events and read once in onResume, so several events before resuming cause a
     * single reload.
     */
    private boolean needRefresh = false;

    /**
     * The arguments are read back in onActivityCreated.
     */
    public static AlbumPayContainerFragment newInstance(String id, String img, String title) {
        AlbumPayContainerFragment fragment = new AlbumPayContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("albumId", id);
        bundle.putString("albumImg", img);
        bundle.putString("albumTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_loading;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.loadingRoot);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        albumId = this.getArguments().getString("albumId");
        String albumTitle = this.getArguments().getString("albumTitle");

        // Starts the album → status → content chain; the retry listener below reruns the same
        // chain after showing the loading state again.
        loadAlbumInfo();
        super.setLoadingLayoutRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadAlbumInfo();
            }
        });

        initRxBus2();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timer "7" and the page-show event are paired with the stop and exit calls in onStop.
        TimingTracker.getTimer("7").start();
        Tracker.trackPageShow(TrackPage.ALBUM_DETAIL_PAGE_PAY);
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("7").stop();
        Tracker.trackPageExit(TrackPage.ALBUM_DETAIL_PAGE_PAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.traceValuesQuietly("BoughtAlbumTAG", "onResume()", needRefresh);

        // Clearing the flag first means only one status reload runs per batch of events.
        if (needRefresh) {
            needRefresh = false;
            loadPayStatus();
        }
    }

    //订阅
    private void initRxBus2() {
        // Any message on channel 7 marks the page for refresh, whatever its payload.
        addSubscription(EventTracker.getInstance().observe(7, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage rxMessage) {
                        handleMessage(rxMessage);
                    }

                    public void handleMessage(RxMessage rxMessage) {
                        Logger.traceValuesQuietly("BoughtAlbumTAG initRxBus() XIMALAYA_PAY_DONE rxMessage = ", rxMessage.getObject());
                        needRefresh = true;
                    }
                }));

        addSubscription(EventTracker.getInstance().observe(1, RxMessage.class)
                .subscribe(new Action1<RxMessage>() {
                    @Override
                    public void call(RxMessage rxMessage) {
                        handleMessage(rxMessage);
                    }

                    public void handleMessage(RxMessage rxMessage) {
                        Logger.traceValuesQuietly("BoughtAlbumTAG initRxBus() LOGIN_STATE_CHANGE rxMessage = ", rxMessage.getCode());

                        // On channel 1 only messages with code 1 mark a refresh; other codes are
                        // only logged.
                        if (rxMessage.getCode() == 1) {
                            needRefresh = true;
                        }

                    }
                }));
    }

    /**
     * 获取专辑信息
     */
    private void loadAlbumInfo() {
        PaidAlbumLoader loader  = new PaidAlbumLoader(this, new PaidAlbumLoader.PaidAlbumsCallback() {
            @Override
            public void onError(String message) {

                showError(message);
            }

            @Override
            public void onAlbumLoaded(AlbumItem albumItem) {
                // The album must be stored before loadPayStatus, because showContent ignores calls
                // while albumInfo is null.
                albumInfo = albumItem;
                loadPayStatus();
            }
        });

        loader.loadPaidAlbums(albumId);
    }

    /**
     * 获取购买专辑信息请求
     */
    private void loadPayStatus() {
        final    AlbumBoughtStatusPresenter  presenter = new AlbumBoughtStatusPresenter(this, new AlbumBoughtStatusPresenter.StatusView() {
            @Override
            public void onStatusLoaded(boolean paid, String albumId) {
                AlbumPayContainerFragment.this.paid = paid;
                showContent();
            }

            @Override
            public void onStatusError(String message) {
                // A failed status request still shows the page, treating the album as not
                // purchased.
                paid = false;
                showContent();
            }
        });

        presenter.loadBoughtStatus(albumId);
    }

    public void showContent() {
        // Does nothing until album info exists, so a status result can never build the child page
        // without an album.
        if (albumInfo == null) {
            return;
        }

        // Replacing creates a fresh child that rereads album and purchase state. State loss is
        // allowed because this runs from asynchronous callbacks that may arrive after the fragment
        // state was saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_loading_root, createContentFragment())
                .commitAllowingStateLoss();
        showContentView();
    }

    protected Fragment createContentFragment() {
        AlbumPayImplFragment fragment = new AlbumPayImplFragment();

        return fragment;
    }

    @Override
    public String getTitle() {
        return albumId;
    }

    @Override
    public AlbumItem getAlbum() {
        return albumInfo;
    }

    /**
     * Returns the purchase flag, which the child uses to build its badge state.
     */
    @Override
    public boolean isLoaded() {
        return paid;
    }
}
