/*
 * Shows a listen list's detail page: a header with intro and cover, above a paged list of its
 * items. When the activity is created it reads the list id from the arguments, builds the adapter,
 * and starts two separate loads: one for the list's metadata, which reveals the content and fills
 * the header, and one that pages the items into the adapter. Row clicks and push icons hand the
 * metadata, the loaded items, the position and the total to a pusher. Play icons call back into
 * togglePlayAt, which builds a playlist from the adapter's items and drives the shared player.
 * Until the metadata arrives, togglePlayAt refuses to play.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.column.ColumnBatchLoader;
import com.jaltalor.platform.column.ColumnBrowser;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.databinding.ListenListDetailHeaderBinding;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.impl.entrance.PlayerEntrancePreferences;
import com.jaltalor.platform.flavor.impl.push.AlbumInfoPusher;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.listen.ListenListDetailFragment2;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.PlaybackStatus;

import java.util.List;

/**
 * Implements AlbumDetailContract so that each row view can ask this fragment to toggle playback at
 * its position.
 */
public class ListenListDetailFragment extends BaseHeaderRecyclerFragment<ListenListDetailHeaderBinding> implements AlbumDetailContract {

    private String listenListId;
    /**
     * Stays null until the batch loader's onLoaded runs; togglePlayAt returns false while it is
     * null.
     */
    private ColumnContainer.ColumnEntry listenListInfo;
    private ListenListAdapter adapter;
    private CurrentTrackWatcher playHelper;
    private ColumnBatchLoader listenListLoader;
    /**
     * Loads the list's items page by page; its getTotal() is passed to the pusher along with the
     * rows.
     */
    private ColumnBrowser listenListItemsLoader;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_listen_list_detail_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        listenListId = getArguments().getString("listenListId");
        // The same id and byte value are used in the PlayerExtra built by togglePlayAt, so the two
        // stay tied to the same playlist.
        playHelper = new CurrentTrackWatcher(listenListId, (byte) 10);

        // The field is set before the header is bound, so any later play or push sees the
        // metadata.
        listenListLoader = new ColumnBatchLoader(this, new ColumnBatchLoader.Callback() {
            @Override
            public void onLoaded(ColumnContainer.ColumnEntry info) {
                listenListInfo = info;
                showContent();
                bindListenListInfo(info);
            }

            @Override
            public void onError(String errorMessage) {
                showLoadFailure(errorMessage);
            }
        });
        listenListLoader.setColumnIds(listenListId);
        listenListLoader.load();
        // Creates the adapter before the item loader starts, so the loader's onLoaded never meets
        // a null adapter.
        initList(listenListId);
        listenListItemsLoader = new ColumnBrowser(this, new ColumnBrowser.Listener<NewsItem>() {
            @Override
            public void onLoaded(List<NewsItem> items, int currentPage, int totalPages, int totalCount) {
                recyclerView.onLoadComplete();
                // Page 1 replaces the rows and later pages append to them; with 3 pages, page 1
                // clears and adds, pages 2 and 3 add, and page 3 also turns off load-more.
                if (currentPage == 1) {
                    adapter.clear();
                }
                // Uses >= so a reply with totalPages 0 and currentPage 1 also stops further
                // paging.
                if (currentPage >= totalPages) {
                    recyclerView.setNoMore();
                }
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                recyclerView.onLoadComplete();
                // A failed later page keeps the rows already shown; the failure screen appears
                // only when nothing has loaded.
                if (adapter.getItems().isEmpty()) {
                    showLoadFailure(errorMessage);
                }
            }
        });
        listenListItemsLoader.setColumnId(listenListId);
        listenListItemsLoader.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher's listener when the view goes; the watcher itself is created once in
        // onActivityCreated.
        playHelper.unregisterListener();
    }

    @Override
    protected View attachSwipe(View contentView) {
        return createSwipeLayout(contentView);
    }

    /**
     * Wires the adapter to the track watcher and to a fixed state source, and allows only
     * load-more, not pull-to-refresh.
     */
    private void initList(String listenListId) {
        // 初始化数据源状态
        ListenListStateSource sourceState = new ListenListStateSource();
        // 初始化适配器
        adapter = new ListenListAdapter(getContext(), this);
        playHelper.bindView(adapter);
        adapter.setOrderItem(sourceState);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Scrolling to the end fetches the next page, which the loader's onLoaded appends.
                listenListItemsLoader.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem newsItem) {
                AlbumInfoPusher albumInfoPusher = new AlbumInfoPusher();
                albumInfoPusher.pushAlbumInfo(listenListInfo, adapter.getItems(), position, listenListItemsLoader.getTotal());
            }
        });
        // ListenListItemView.onClick forwards push-icon taps here through the adapter's
        // clickListener, so a row tap and a push-icon tap send the same data.
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View changedView, int position) {
                if (changedView.getId() == R.id.iv_push) {
                    AlbumInfoPusher albumInfoPusher = new AlbumInfoPusher();
                    albumInfoPusher.pushAlbumInfo(listenListInfo, adapter.getItems(), position, listenListItemsLoader.getTotal());
                }
            }
        });
    }

    @Override
    public boolean togglePlayAt(int position) {
        if (null == listenListInfo) {
            return false;
        }
        playHelper.activate();
        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra playerExtra = new PlayerExtra(listenListInfo, listenListId, (byte) 10);
        // A matching tag means the player's current playlist was built from this list with the
        // same extra.
        if (playerExtra.getTag().equals(PlayerManager.getCurrentTag())) {
            if (player.getPlayIndex() == position) {
                return !player.isPlaying();
            }
            player.setPlaylist(buildPlaylist(), playerExtra);
            player.playIndexNow(position);
            return true;
        }
        player.setPlaylist(buildPlaylist(), playerExtra);
        player.playIndexNow(position);
        return true;
    }

    private List<Playable> buildPlaylist() {
        // Built from the adapter's current rows, so only the pages loaded so far are in the
        // playlist.
        return PlaylistBuilder.build(new TrackListProvider(null), adapter.getItems());
    }

    /**
     * Reports a fixed not-playing state, and a position equal to the adapter's item count, to the
     * adapter it is set on.
     */
    class ListenListStateSource implements PlaybackStatus {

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

    @Override
    protected String getCoverUrl() {
        return null;
    }

    @Override
    protected ViewGroup getHeaderContainer() {
        return null;
    }

    @Override
    public boolean isDarkTheme() {
        return true;
    }

    /**
     * An empty intro hides the description. The title bar is styled only when it exists. The cover
     * is loaded when a URL is present and hidden otherwise.
     */
    public void bindListenListInfo(ColumnContainer.ColumnEntry info) {
        if (!TextUtils.isEmpty(info.getIntro())) {
            contentBinding.tvDescription.setText(info.getIntro());
        } else {
            contentBinding.tvDescription.setVisibility(View.GONE);
        }
        if (titleBar != null) {
            CommonTitleView.TitleStyle titleBuilder = CommonTitleView.createDownloadStyle(info.getTitle());
            titleBuilder.contrastMode = true;
            titleBar.titleView.applyStyle(titleBuilder);
            titleBar.titleView.setActivity(getActivity());
        }
        if (!TextUtils.isEmpty(info.getCoverUrl())) {
            // The top margin equals the status bar height, so the cover starts below the status
            // bar.
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams();
            p.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);

            ImageLoader.with(getContext()).load(info.getCoverUrl())
                    .bitmapTransform(new RoundedCornersTransformation(DisplayUtils.dpToPx(10.0F), 0))
                    .into(new ImageLoader.Target() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            // The drawable's own size drives the view's ratio; for example, a 600
                            // by 300 image passes 600 and 300 to setRatio.
                            int intrinsicWidth = drawable.getIntrinsicWidth();
                            int intrinsicHeight = drawable.getIntrinsicHeight();
                            contentBinding.ivCover.setImageDrawable(drawable);
                            contentBinding.ivCover.setRatio(intrinsicWidth, intrinsicHeight);
                            contentBinding.ivCover.requestLayout();
                        }
                    });
            // Returns early so the cover is not hidden once a load has started.
            return;
        }

        contentBinding.ivCover.setVisibility(View.GONE);
    }

    /**
     * Stores the id under the key that onActivityCreated reads.
     */
    public static ListenListDetailFragment newInstance(String categoryItemId, String title) {
        ListenListDetailFragment fragment = new ListenListDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("listenListId", categoryItemId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the AudioAdapter behaviour but makes every row a ListenListItemView that carries the
     * playback callback.
     */
    public class ListenListAdapter extends ListenListDetailFragment2.AudioAdapter {

        private AlbumDetailContract callback;

        public ListenListAdapter(Context context, AlbumDetailContract callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    // Every view type gets the same row view.
                    return new ListenListItemView(context, callback);
                }
            };
        }
    }

    public class ListenListItemView extends ListenListDetailFragment2.AudioItemView {

        private final AlbumDetailContract callback;
        private ImageView playButton;

        public ListenListItemView(Context context, AlbumDetailContract callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_flavor_wifi_item_subject_audio;
        }

        @Override
        protected void initViews() {
            super.initViews();
            findViewById(R.id.iv_push).setOnClickListener(this);
            playButton = (ImageView) findViewById(R.id.iv_play);
            playButton.setOnClickListener(this);
            //根据播放入口配置，设置播放按钮显示或隐藏
            playButton.setVisibility(PlayerEntrancePreferences.getInstance().isEnabled() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bind(int position, NewsItem item) {
            super.bind(position, item);
            // Shows the stop icon only when the playing item's title equals this row's title and
            // its track is playing. Because the match is by title, two rows with the same title
            // both show stop.
            if (null == playingItem || null == playingItem.getTitle() || !playingItem.getTitle().equals(item.getTitle())) {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            } else if (playingItem.isTrackPlaying()) {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
            } else {
                playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_push) {
                if (clickListener != null) {
                    // Tags the view with its item before forwarding, so the listener receives the
                    // view together with its data.
                    v.setTag(item);
                    clickListener.onItemBind(v, position);
                }
            } else if (v.getId() == R.id.iv_play) {
                // The icon follows togglePlayAt's result: true shows stop, false shows try-listen.
                if (callback.togglePlayAt(position)) {
                    playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_stop);
                } else {
                    playButton.setImageResource(R.mipmap.jaltalor_album_detail_btn_trylisten);
                }
            }
        }
    }
}
