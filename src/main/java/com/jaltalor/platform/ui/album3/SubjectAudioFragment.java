/*
 * Shows a subject's audio tracks under a header with its description and cover. The AlbumEntity
 * comes either from a parent SubjectLoadingFragment or from a SubjectPresenter created here with
 * this fragment as its ItemListView. interceptItem binds the header and fills the list. Tapping a
 * row turns every listed item into the player's playlist, starts playback at the tapped index and
 * opens the music player. A CurrentTrackWatcher is bound to the adapter from setup until
 * onDestroyView. An event subscription clears the adapter's collected state and redraws the list
 * on each message of type 2.
 */
package com.jaltalor.platform.ui.album3;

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
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.databinding.SubjectAlbumDetailHeaderBinding;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.ui.adapter.OrderedAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackMapper;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.rxcore.functions.Action1;

import java.util.List;

public class SubjectAudioFragment extends BaseHeaderRecyclerFragment<SubjectAlbumDetailHeaderBinding> implements ItemListView<AudioItem> {
    private OrderedAdapter adapter;
    private AdapterProvider adapterProvider;
    private CurrentTrackWatcher playbackHelper;
    /**
     * Holds the last entity passed to bindHeader.
     */
    private AlbumEntity subjectEntity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String categoryId = getArguments().getString("categoryId");
        boolean subjectParent = getParentFragment() instanceof SubjectLoadingFragment;
        // Non-null only when the fragment is standalone; the same condition guards its use below.
        SubjectPresenter presenter = null;
        if (!subjectParent) {
            presenter = new SubjectPresenter(this, this);
            presenter.setSubjectId(categoryId);
        }
        // This must exist before setupAdapter, which binds it to the adapter and uses it in the
        // click listener.
        playbackHelper = new CurrentTrackWatcher(categoryId, (byte) 5);
        setupAdapter(categoryId);
        if (!subjectParent) {
            presenter.loadSubject();
        } else {
            AlbumEntity subjectEntity = ((SubjectLoadingFragment) getParentFragment()).subjectEntity;
            // Without the parent's entity nothing is loaded: the method logs a warning and returns
            // here.
            if (subjectEntity == null) {
                Logger.warnValues("SubjectAudioFragment", "onActivityCreated() subjectEntity is Null!");
                return;
            }
            // Fills the header and the list straight from the parent's data.
            interceptItem(subjectEntity);
        }
        initRxBus();
        if (getArguments().getBoolean("isCategoryItem"))//分类下没有标题栏
            contentBinding.topSpace.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(12.0F)));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_subject_album_detail_header;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the watcher created in onActivityCreated, which is released together with the
        // view.
        playbackHelper.unregisterListener();
    }

    @Override
    protected boolean hasTitleBar() {//分类不显示，专题显示
        // Category items have no title bar; subject pages do. bindHeader also uses this to move
        // the cover below the status bar.
        return !getArguments().getBoolean("isCategoryItem");
    }

    @Override
    protected String getCoverUrl() {
        return null;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    @Override
    protected View attachSwipe(View view) {
        if (getParentFragment() instanceof SubjectLoadingFragment)
            return view;
        if (getArguments().getBoolean("isCategoryItem"))
            return view;
        return createSwipeLayout(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        TimingTracker.getTimer("3").start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("3").stop();
    }

    private void initRxBus() {
        // Registered through addSubscription. Each matching message drops the adapter's collected
        // state and redraws every row.
        addSubscription(EventTracker.getInstance().observe(2, SdkMessage.class)
            .subscribe(new Action1<SdkMessage>() {
                @Override
                public void call(SdkMessage sdkMessage) {
                    onDownloadAdd(sdkMessage);
                }

                public void onDownloadAdd(SdkMessage sdkMessage) {
                    Logger.traceValuesQuietly(new Object[]{"SubjectAudioFragment initRxBus() DOWNLOAD_ADD "});
                    if (adapter != null) {
                        adapter.clearCollected();
                        adapter.notifyDataSetChanged();
                    }
                }
            })
        );
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return null;
    }

    private void setupAdapter(String categoryId) {
        // Passed to setOrderItem. It reports the adapter's current item count as its position.
        AdapterStateImpl state = new AdapterStateImpl();
        adapterProvider = createAdapterProvider();
        adapter = adapterProvider.createAdapter();
        playbackHelper.bindView(adapter);
        adapter.setOrderItem(state);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The watcher is activated before playback starts. The playlist is rebuilt from all
        // current items, so position indexes them in the same order the adapter shows. PlayerExtra
        // carries the same categoryId and byte value that the watcher was built with.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<AudioItem>() {
            @Override
            public void onItemClick(int position, View itemView, AudioItem albumItem) {
                playbackHelper.activate();
                PlayerManager player = PlayerManager.getInstance(getContext());
                player.setPlaylist(getPlayables(), new PlayerExtra(null, categoryId, (byte) 5));
                player.playIndexNow(position);
                NavigationHelper.startMusicPlayerActivity(getActivity());
            }
        });
        // Called last, after the click listener is attached; the provider created in this class
        // does nothing here.
        adapterProvider.bindAdapter(adapter);
    }

    class AdapterStateImpl implements PlaybackStatus {
        private boolean ready = false;

        @Override
        public boolean isPlaying() {
            return ready;
        }

        @Override
        public int getPosition() {
            return adapter.getItemCount();
        }
    }

    /**
     * Keeps building the OrderedAdapter apart from any extra setup done after its listeners are
     * attached.
     */
    public interface AdapterProvider {
        OrderedAdapter createAdapter();

        void bindAdapter(OrderedAdapter adapter);
    }

    private AdapterProvider createAdapterProvider() {
        return new AdapterProvider() {
            @Override
            public OrderedAdapter createAdapter() {
                return new OrderedAdapter(getContext());
            }

            @Override
            public void bindAdapter(OrderedAdapter adapter) {
            }
        };
    }


    /**
     * Maps every current adapter item through TrackMapper, so the playlist matches what the list
     * shows at the moment of the tap.
     */
    private List<Playable> getPlayables() {
        return PlaylistBuilder.build(new TrackMapper(), adapter.getItems());
    }

    /**
     * Binds the header, shows the content and replaces the list with the entity's audios; returns
     * true.
     */
    @Override
    public boolean interceptItem(AlbumEntity subjectEntity) {
        bindHeader(subjectEntity);
        showContent();
        showItems(subjectEntity.getAudios());
        return true;
    }

    @Override
    public void showItems(List<AudioItem> items) {
        recyclerView.onLoadComplete();
        // Replaces the items rather than appending to them.
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        recyclerView.onLoadComplete();
        // The failure page appears only when the list is empty, so earlier items stay visible
        // after a failed load.
        if (adapter.getItems().isEmpty())
            showLoadFailure(msg);
    }

    public void bindHeader(AlbumEntity entity) {//显示专题简介等
        subjectEntity = entity;
        // An empty or null description hides the intro view rather than leaving it blank.
        if (!TextUtils.isEmpty(entity.getDescription()))
            contentBinding.tvIntro.setText(entity.getDescription());
        else
            contentBinding.tvIntro.setVisibility(View.GONE);
        // The title bar may be absent, hence the null check before it is styled with the entity's
        // name.
        if (titleBar != null) {
            CommonTitleView.TitleStyle builder = CommonTitleView.createDefaultStyle(entity.getName());
            titleBar.titleView.applyStyle(builder);
            titleBar.titleView.setActivity(getActivity());
        }
        // With a title bar, the cover gets a top margin equal to the status bar height.
        if (hasTitleBar()) {
            ((ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams()).setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        ImageTransforms.loadImage(contentBinding.ivCover, entity.getImgUrl(), R.mipmap.jaltalor_loading_img_2_to_1, 8, 280, 150);
    }

    /**
     * These keys must match the ones read in onActivityCreated, hasTitleBar and attachSwipe. The
     * title bar text itself comes from the entity's name in bindHeader.
     */
    public static SubjectAudioFragment newInstance(String categoryId, String title, boolean isCategoryItem) {
        SubjectAudioFragment fragment = new SubjectAudioFragment();
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putString("title", title);
        args.putBoolean("isCategoryItem", isCategoryItem);
        fragment.setArguments(args);
        return fragment;
    }
}
