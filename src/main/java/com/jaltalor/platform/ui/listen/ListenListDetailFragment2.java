/*
 * Shows the detail screen of one listen list, whose id comes from the "listenListId" argument. The
 * header metadata loads through ColumnBatchLoader and the paged track list loads through
 * ColumnBrowser, and both are keyed by that same id. The header result fills the description, the
 * title bar and the cover image. Track pages fill AudioAdapter, and the recycler view's load-more
 * callback asks for the next page. CurrentTrackWatcher is built with the id and bound to the
 * adapter, a PlaybackView whose setInfoProvider supplies the InfoProvider that rows compare
 * against. A tap turns all loaded items into a PlayerManager playlist and opens the player screen.
 */
package com.jaltalor.platform.ui.listen;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.RoundedCornersTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.content.ColumnContainer.ColumnEntry;
import com.jaltalor.platform.databinding.ListenListDetailHeaderBinding;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.column.ColumnBatchLoader;
import com.jaltalor.platform.column.ColumnBrowser;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.channel.BaseHeaderRecyclerFragment;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;
import com.jaltalor.platform.util.playback.InfoProvider;
import com.jaltalor.platform.util.playback.PlaybackStatus;
import com.jaltalor.platform.util.playback.PlaybackToken;
import com.jaltalor.platform.util.playback.PlaybackView;
import com.jaltalor.platform.mapper.TrackListProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 听单详情
 */
public class ListenListDetailFragment2 extends BaseHeaderRecyclerFragment<ListenListDetailHeaderBinding> {

    /**
     * Fetches the header data for the list id; success calls showContent then showHeader, and
     * failure calls showLoadFailure.
     */
    private ColumnBatchLoader headerPresenter;
    /**
     * Pages through the list's tracks; its onLoaded callback decides whether rows are replaced or
     * appended and when paging stops.
     */
    private ColumnBrowser listPresenter;
    private AudioAdapter adapter;
    /**
     * Created in onActivityCreated with the list id and the byte 10 that is also passed to
     * PlayerExtra; its listener is released in onDestroyView.
     */
    private CurrentTrackWatcher playHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.jaltalor_fragment_listen_list_detail_header;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws NullPointerException if the fragment was created without arguments; newInstance
        // is the path that sets this key.
        final String id = getArguments().getString("listenListId");
        // Must exist before setupList, which binds the adapter to it and whose click handler calls
        // activate on it.
        playHelper = new CurrentTrackWatcher(id, (byte) 10);

        // A header failure goes to the failure screen whatever the list state is, unlike the
        // list's onError below, which only does so when no rows are loaded.
        headerPresenter = new ColumnBatchLoader(this, new ColumnBatchLoader.Callback() {
            @Override
            public void onLoaded(ColumnEntry data) {
                showContent();
                showHeader(data);
            }

            @Override
            public void onError(String msg) {
                showLoadFailure(msg);
            }
        });
        headerPresenter.setColumnIds(id);
        headerPresenter.load();

        // Runs before listPresenter is created and loaded, so the adapter and the recycler view's
        // listener exist before any page callback arrives.
        setupList(id);

        listPresenter = new ColumnBrowser(this, new ColumnBrowser.Listener<NewsItem>() {
            @Override
            public void onLoaded(List<NewsItem> items, int curPage, int totalPage, int totalCount) {
                recyclerView.onLoadComplete();
                // Page 1 replaces the current rows and later pages append to them.
                if (curPage == 1) {
                    adapter.clear();
                }
                // For example, with totalPage 3 the third page marks the list as having no more
                // pages; an empty result with curPage 1 and totalPage 0 also ends paging.
                if (curPage >= totalPage) {
                    recyclerView.setNoMore();
                }
                adapter.addItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                recyclerView.onLoadComplete();
                // A failed next-page load keeps the rows already shown and only stops the loading
                // indicator.
                if (adapter.getItems().isEmpty()) {
                    showLoadFailure(msg);
                }
            }
        });
        listPresenter.setColumnId(id);
        listPresenter.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the watcher created in onActivityCreated, so a rebuilt view registers a fresh
        // watcher.
        playHelper.unregisterListener();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    private void setupList(String listenListId) {
        // ListState always reports not playing, and it reports the adapter's current item count as
        // its position.
        PlaybackStatus state = new ListState();
        adapter = new AudioAdapter(getContext());
        playHelper.bindView(adapter);
        adapter.setOrderItem(state);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so paging is driven only by onLoadMore.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new HeaderRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                listPresenter.loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(int position, View view, NewsItem data) {
                // The playlist is rebuilt from the items loaded so far on each tap, so only
                // fetched pages are playable and position picks the track among them. For example,
                // with 20 rows loaded, tapping row 5 plays index 5 of a 20-track playlist.
                playHelper.activate();
                PlayerManager player = PlayerManager.getInstance(getContext());
                player.setPlaylist(buildPlaylist(), new PlayerExtra(null, listenListId,
                        (byte) 10));
                player.playIndexNow(position);
                NavigationHelper.startMusicPlayerActivity(getActivity());
            }
        });
    }

    private List<Playable> buildPlaylist() {
        // Converts every NewsItem currently held by the adapter into a Playable, in adapter order.
        return PlaylistBuilder.build(new TrackListProvider(null), adapter.getItems());
    }

    public void showHeader(ColumnEntry data) {

        // An empty or null intro hides the description instead of showing blank text.
        if (!TextUtils.isEmpty(data.getIntro())) {
            contentBinding.tvDescription.setText(data.getIntro());
        } else {
            contentBinding.tvDescription.setVisibility(View.GONE);
        }

        // The title bar may be absent, and in that case the title is simply not shown.
        if (null != titleBar) {
            CommonTitleView.TitleStyle item = CommonTitleView.createDefaultStyle(data.getTitle());
            titleBar.titleView.applyStyle(item);
            titleBar.titleView.setActivity(getActivity());
        }
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            contentBinding.ivCover.setVisibility(View.GONE);
        } else {
            ((ViewGroup.MarginLayoutParams) contentBinding.ivCover.getLayoutParams()).setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
            // Corners are rounded by 10dp. When the image arrives, the view's ratio is set from
            // the drawable's intrinsic size, so a 600x400 image gives a 3:2 cover, and the view is
            // then laid out again.
            ImageLoader.with(getContext()).load(data.getCoverUrl()).bitmapTransform(new RoundedCornersTransformation(DisplayUtils.dp2px(10.0F), 0)).into(new ImageLoader.Target() {
                @Override
                public void onResourceReady(Drawable glideDrawable) {
                    int w = glideDrawable.getIntrinsicWidth();
                    int h = glideDrawable.getIntrinsicHeight();
                    contentBinding.ivCover.setImageDrawable(glideDrawable);
                    contentBinding.ivCover.setRatio(w, h);
                    contentBinding.ivCover.requestLayout();
                }
            });
        }
    }

    /**
     * Row view for one track. bind stores the item before refreshing the playing state, because
     * that comparison reads the stored item.
     */
    public static class AudioItemView extends BaseLayoutView implements ItemSelector, ItemBindable<NewsItem> {

        protected ImageView iconView;
        private ImageView playingAnimView;
        private TextView titleView;
        private TextView playCountView;
        private TextView durationView;

        protected NewsItem item;
        protected ItemSelector.ItemBindListener clickListener;
        protected int position;

        protected InfoProvider playingItem;

        private PlaybackToken downloadedItem;
        private PlaybackStatus orderItem;

        public AudioItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_subject_audio;
        }

        @Override
        protected void initViews() {
            playingAnimView = (ImageView) findViewById(R.id.iv_playing_anim);
            iconView = (ImageView) findViewById(R.id.iv_img_icon);
            titleView = (TextView) findViewById(R.id.tv_title);
            playCountView = (TextView) findViewById(R.id.tv_play_count);
            durationView = (TextView) findViewById(R.id.tv_duration);
        }

        @Override
        protected void initListeners() {

        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, NewsItem newsItem) {
            item = newsItem;
            String id = String.valueOf(newsItem.getId());
            updatePlayingState(position, id);
            ImageTransforms.loadImage(iconView, newsItem.getCoverUrl(), R.mipmap.jaltalor_loading_img_1_to_1, 4, 52, 52);
            titleView.setText(newsItem.getTitle());
            playCountView.setText(NumberFormatUtil.format(newsItem.getPlayCount()));
            durationView.setText(NumberFormatUtil.format(newsItem.getDuration()));
        }

        protected void updatePlayingState(int position, String id) {
            // The row counts as playing when its title equals the playing track's title, so two
            // tracks with the same title would both be highlighted.
            if (playingItem != null && playingItem.getTitle() != null && item != null && playingItem.getTitle().equals(item.getTitle())) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.jaltalorColorTheme));
                iconView.setSelected(true);
                playingAnimView.setVisibility(View.VISIBLE);
                // Relies on the playing indicator's drawable being an AnimationDrawable; any other
                // drawable would throw ClassCastException here and in the else branch.
                AnimationDrawable animationDrawable = ((AnimationDrawable) playingAnimView.getDrawable());
                // The indicator stays visible for the current track, but it only animates while
                // that track is actually playing.
                if (playingItem.isTrackPlaying()) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            } else {
                iconView.setSelected(false);
                playingAnimView.setVisibility(View.INVISIBLE);
                titleView.setTextColor(getContext().getResources().getColor(R.color.jaltalor_item_title));
                ((AnimationDrawable) playingAnimView.getDrawable()).stop();
            }
        }

        @Override
        public void onClick(View v) {
            // Only a view with the id iv_download is forwarded. The row's item is attached as the
            // view's tag so the listener can read it along with the position stored by bindItem.
            if (v.getId() == R.id.iv_download && this.clickListener != null) {
                v.setTag(this.item);
                this.clickListener.onItemBind(v, this.position);
            }

        }

        @Override
        public void bindItem(ItemSelector.ItemBindListener listener, int position) {
            this.clickListener = listener;
            this.position = position;
        }

        public void setPlayingItem(InfoProvider info) {
            playingItem = info;
        }

        public void setDownloadedItem(PlaybackToken downloaded) {
            downloadedItem = downloaded;
        }

        public void setOrderItem(PlaybackStatus order) {
            orderItem = order;
        }
    }

    /**
     * The adapter passes the current InfoProvider, the list state and itself as PlaybackToken to
     * each row.
     */
    public static class AudioAdapter extends BaseListAdapter<NewsItem> implements PlaybackToken, PlaybackView {
        private InfoProvider playingItem;
        private PlaybackStatus orderItem;
        private Map<String, Boolean> downloadStateMap = new HashMap<>();

        public AudioAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new AudioItemView(context);
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioItemView view = (AudioItemView) holder.itemView;
            view.setPlayingItem(playingItem);
            view.setDownloadedItem(this);
            view.setOrderItem(orderItem);
            // The row fields are set before super binds, because the binding path reaches
            // updatePlayingState, which reads playingItem.
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void setInfoProvider(InfoProvider info) {
            playingItem = info;
        }

        public void setOrderItem(PlaybackStatus order) {
            orderItem = order;
        }
    }

    /**
     * ListState is a non-static inner class because getPosition reads the fragment's adapter; with
     * 20 rows loaded it returns 20.
     */
    class ListState implements PlaybackStatus {
        private boolean playing = false;

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getPosition() {
            return adapter.getItemCount();
        }
    }

    /**
     * Stores the arguments that onActivityCreated reads when the fragment starts.
     */
    public static ListenListDetailFragment2 newInstance(String id, String title) {
        ListenListDetailFragment2 fragment = new ListenListDetailFragment2();
        Bundle args = new Bundle();
        args.putString("listenListId", id);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No header container or cover URL is handed to the base class; the header comes from
     * contentBinding in showHeader.
     */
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
}
