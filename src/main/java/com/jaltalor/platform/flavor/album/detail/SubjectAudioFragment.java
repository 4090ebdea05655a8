/*
 * Shows a subject's audio list below a header with intro and cover. The data comes either from a
 * SubjectPresenter request or, when the fragment is nested in a SubjectLoadingFragment, from the
 * parent's already loaded entity, which is passed straight to interceptItem. interceptItem binds
 * the header, which also stores albumInfo, then reveals the content and replaces every row. Play
 * icons reach togglePlayAt, which maps the adapter's items into a playlist for the shared player.
 * The isCategoryItem argument turns off the title bar and swipe and sets the top spacing. A timer
 * runs while the fragment is started, and download events redraw the rows.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.SubjectAlbumDetailHeaderBinding;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.adapter.AudioSubjectAdapter;
import com.jaltalor.platform.flavor.impl.push.ShowPusher;
import com.jaltalor.platform.mapper.TrackMapper;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.album3.SubjectLoadingFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.rxcore.functions.Action1;

import java.util.List;

public class SubjectAudioFragment extends BaseHeaderRecyclerFragment<SubjectAlbumDetailHeaderBinding> implements AlbumDetailContract, ItemListView<AlbumResponse.AudioItem> {

    private String categoryId;
    /**
     * Set only by bindAlbumInfo; while it is null, togglePlayAt returns false.
     */
    private AlbumResponse.AlbumEntity albumInfo;
    private AudioSubjectAdapter adapter;
    private CurrentTrackWatcher playHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_subject_album_detail_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getArguments().getString("categoryId");
        SubjectPresenter subjectPresenter = null;
        // A presenter is made only when no SubjectLoadingFragment parent can supply the data.
        if (!(getParentFragment() instanceof SubjectLoadingFragment)) {
            subjectPresenter = new SubjectPresenter(this, this);
            subjectPresenter.setSubjectId(categoryId);
        }
        playHelper = new CurrentTrackWatcher(categoryId, (byte) 5);
        // The adapter must exist before either branch below, because interceptItem and showItems
        // write into it.
        setupAdapter();
        if (null != subjectPresenter) {
            subjectPresenter.loadSubject();
        } else {//由SubjectLoadingFragment设置专辑，而不是通过请求数据
            // The cast is guarded by the same instanceof test as above, and the parent's
            // subjectEntity must already hold the loaded subject.
            interceptItem(((SubjectLoadingFragment) getParentFragment()).subjectEntity);
        }
        initRxBus();

        // For category items the top space is given a fixed 12 dp height.
        if (getArguments().getBoolean("isCategoryItem")) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(12.0F));
            contentBinding.topSpace.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playHelper.unregisterListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike onDestroyView, this runs when the fragment itself is destroyed, and it calls the
        // player manager's static destroy.
        PlayerManager.destroy();
    }

    @Override
    protected View attachSwipe(View contentView) {
        // Nested and category-item fragments use the plain content view with no swipe layout.
        if (getParentFragment() instanceof SubjectLoadingFragment) {
            return contentView;
        }
        if (getArguments().getBoolean("isCategoryItem")) {
            return contentView;
        }
        return createSwipeLayout(contentView);
    }

    @Override
    protected boolean hasTitleBar() {
        // Also decides in bindAlbumInfo whether the cover gets a status-bar top margin.
        return !getArguments().getBoolean("isCategoryItem");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts in onStart and stops in onStop, so the timer covers only the period while the
        // fragment is started.
        TimingTracker.getTimer("3").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("3").stop();
    }

    private void initRxBus() {
// 注册下载监听
        addSubscription(EventTracker.getInstance().observe(2, SdkMessage.class).subscribe(new Action1<SdkMessage>() {
            @Override
            public void call(SdkMessage sdkMessage) {
                Logger.traceValuesQuietly("SubjectAudioFragment initRxBus() DOWNLOAD_ADD ");
                //下载状态发生了变化
                if (adapter != null) {
                    adapter.clearCollected();
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * Reports a fixed not-playing state, and the adapter's item count as the position, to the
     * adapter.
     */
    class SubjectAudioStateSource implements PlaybackStatus {

        //随意关联一个状态
        private boolean enabled = false;

        @Override
        public boolean isPlaying() {
            return enabled;
        }

        @Override
        public int getPosition() {
            return adapter.getItemCount();
        }
    }

    private void setupAdapter() {
        SubjectAudioStateSource sourceState = new SubjectAudioStateSource();
        adapter = new AudioSubjectAdapter(getContext(), this);
        playHelper.bindView(adapter);
        adapter.setOrderItem(sourceState);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        // Load-more is off because showItems always delivers the whole list at once.
        recyclerView.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AlbumResponse.AudioItem>() {
            @Override
            public void onItemClick(int position, View view, AlbumResponse.AudioItem audioItem) {
                ShowPusher showPusher = new ShowPusher();
                showPusher.pushShow(albumInfo, adapter.getItems(), position);
            }
        });
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View changedView, int position) {
                // Only the push icon triggers here, and it sends the same data as a row tap.
                if (changedView.getId() == R.id.iv_push) {
                    ShowPusher showPusher = new ShowPusher();
                    showPusher.pushShow(albumInfo, adapter.getItems(), position);
                }
            }
        });
    }

    /**
     * Same logic as a matching play index: if row 2 is already the play index it returns
     * !isPlaying() without touching the player; otherwise it replaces the playlist and plays the
     * row. The byte value matches the watcher's.
     */
    @Override
    public boolean togglePlayAt(int position) {
        if (null == albumInfo) {
            return false;
        }
        playHelper.activate();
        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra playerExtra = new PlayerExtra(albumInfo, categoryId, (byte) 5);
        if (playerExtra.getTag().equals(PlayerManager.getCurrentTag())) {
            if (player.getPlayIndex() == position) {
                return !player.isPlaying();
            }
            player.setPlaylist(buildPlayableList(), playerExtra);
            player.playIndexNow(position);
            return true;
        }
        player.setPlaylist(buildPlayableList(), playerExtra);
        player.playIndexNow(position);
        return true;
    }

    private List<Playable> buildPlayableList() {
        // Only the rows currently in the adapter end up in the playlist.
        return PlaylistBuilder.build(new TrackMapper(), adapter.getItems());
    }

    @Override
    public boolean interceptItem(AlbumResponse.AlbumEntity item) {
        bindAlbumInfo(item);
        showContent();
        showItems(item.getAudios());
        return true;
    }

    @Override
    public void showItems(List<AlbumResponse.AudioItem> items) {
        recyclerView.onLoadComplete();
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        recyclerView.onLoadComplete();
        if (adapter.getItems().isEmpty()) {
            showLoadFailure(errorMessage);
        }
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return null;
    }

    @Override
    protected String getCoverUrl() {
        return null;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    public void bindAlbumInfo(AlbumResponse.AlbumEntity item) {
        this.albumInfo = item;
        if (!TextUtils.isEmpty(item.getDescription())) {
            contentBinding.tvIntro.setText(item.getDescription());
        } else {
            contentBinding.tvIntro.setVisibility(View.GONE);
        }
        if (titleBar != null) {
            CommonTitleView.TitleStyle titleBuilder = CommonTitleView.createDownloadStyle(item.getName());
            titleBuilder.contrastMode = true;
            titleBar.titleView.applyStyle(titleBuilder);
            titleBar.titleView.setActivity(getActivity());
        }
        // The margin is applied only when there is a title bar, the same condition hasTitleBar
        // uses for category items.
        if (hasTitleBar()) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams();
            p.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        // The mipmap resource is the placeholder shown until the image loads.
        ImageTransforms.loadImage(contentBinding.ivCover, item.getImgUrl(), R.mipmap.jaltalor_loading_img_2_to_1, 8, 280, 150);
    }

    /**
     * isCategoryItem is unboxed by putBoolean, so passing null throws.
     */
    public static SubjectAudioFragment newInstance(String categoryItemId, String title, Boolean isCategoryItem) {
        SubjectAudioFragment fragment = new SubjectAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryItemId);
        bundle.putString("title", title);
        bundle.putBoolean("isCategoryItem", isCategoryItem);
        fragment.setArguments(bundle);
        return fragment;
    }
}
