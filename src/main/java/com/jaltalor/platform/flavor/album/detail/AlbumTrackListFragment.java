/*
 * Shows one album's track list inside a parent fragment that supplies the album, and pages the
 * tracks from AlbumTracksPresenter into AlbumTrackAdapter through presenterCallback. Each row gets
 * a view type from the VIP state, the album purchase flag and the set of ids in purchasedTrackIds.
 * Taps on locked rows (types 3 and 4) go to the parent's pay handler. Other taps, and the push
 * icon, go to downloadFrom. togglePlayAt turns the loaded rows into the player's playlist.
 * onActivityCreated must fill album, the flags and the id set before initList builds the adapter,
 * because the adapter reads them for every row.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.databinding.AlbumTrackListBinding;
import com.jaltalor.platform.flavor.impl.push.FilteredAlbumPusher;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.adapter.TrackListAdapter;
import com.jaltalor.platform.flavor.wifi.holder.TrackViewHolder;
import com.jaltalor.platform.loader.PayPlaylistLoader;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.album.presenter.purchase.AlbumTracksPresenter;
import com.jaltalor.platform.album.presenter.purchase.PaidTracksView;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.view.SimpleDividerDecoration;
import com.jaltalor.platform.ui.listener.SingleClickListener;
import com.jaltalor.platform.ui.album.browse.AlbumPayImplFragment;
import com.jaltalor.platform.ui.album.browse.AlbumSource;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;
import java.util.Set;

public class AlbumTrackListFragment extends BindingFragment<AlbumTrackListBinding>
        implements AlbumDetailContract {
    private AlbumItem album;
    private AlbumTracksPresenter presenter;
    private TrackListAdapter adapter;
    private CurrentTrackWatcher playQueue;
    /**
     * Parsed from the album's free-track id string in onActivityCreated. getItemViewType checks
     * each row's id against it, and downloadFrom hands it to the pusher.
     */
    public Set<Long> purchasedTrackIds;
    private FilteredAlbumPusher trackDownloader;
    /**
     * Both flags are read once in onActivityCreated, and AlbumTrackAdapter then uses them for
     * every row. A change of VIP or purchase state shows only after this fragment is created
     * again.
     */
    private boolean vipUser;
    private boolean albumPurchased;

    /**
     * Receives page results from the presenter. showTracks replaces the rows, appendTracks adds
     * the next page, and both end the list's load-more footer. An error and the last page both
     * mark the list as having no more, so paging stops after a failed request.
     */
    private PaidTracksView presenterCallback = new PaidTracksView() {

        @Override
        public void showLoading() {

        }

        @Override
        public void showTracks(List<NewsItem> tracks) {
            adapter.clear();
            adapter.addItems(tracks);
            adapter.notifyDataSetChanged();
            bindingView.recyclerView.onLoadComplete();
        }

        @Override
        public void showError(String error) {
            bindingView.recyclerView.setNoMore();
        }

        @Override
        public void showLoadComplete() {
            bindingView.recyclerView.setNoMore();
        }

        @Override
        public void appendTracks(List<NewsItem> tracks) {
            adapter.addItems(tracks);
            adapter.notifyDataSetChanged();
            bindingView.recyclerView.onLoadComplete();
        }
    };

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_pay_impl_list;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a providing parent nothing below runs, so album, playQueue and adapter stay
        // null. onDestroyView and togglePlayAt check for that.
        AlbumSource albumSource = AlbumPayImplFragment.findPayProvider(this);
        if (albumSource == null) {
            return;
        }

        this.album = albumSource.getAlbum();
        UserCache.getInstance();
        vipUser = UserCache.isVipActive();
        albumPurchased = PurchaseLabelHelper.isSingleAlbumItem(albumSource.getAlbum());
        purchasedTrackIds = PayPlaylistLoader.parsePayIds(albumSource.getAlbum().getFreeTrackIds());
        // The same page tag 6 is used by the PlayerExtra built in togglePlayAt.
        playQueue = new CurrentTrackWatcher(albumSource.getTitle(), (byte) 6);
        // Must come after the fields above are set, since the adapter created in initList reads
        // vipUser and purchasedTrackIds for each row.
        initList(albumSource.getTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // playQueue is null when onActivityCreated returned early.
        if (playQueue != null) playQueue.unregisterListener();
    }

    /**
     * Sets up the adapter, the playing-track watcher, the list widget and the header, then creates
     * the presenter and asks for the first page. The adapter has to exist first, because
     * presenterCallback writes the results into it.
     */
    private void initList(String albumId) {
        adapter = new AlbumTrackAdapter(getContext(), albumId, this);
        adapter.setOnItemClickListener(itemClickListener);
        playQueue.bindView(adapter);

        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and load-more is on, so later pages come through
        // loadMoreListener.onLoadMore.
        bindingView.recyclerView.setPullRefreshEnabled(false);
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(loadMoreListener);
        addListHeader();

        presenter = new AlbumTracksPresenter(this, presenterCallback);
        presenter.setAlbumId(albumId);
        presenter.reloadFirstPage();
        adapter.setOrderItem(presenter);

        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                // Types 3 and 4 are locked rows: any bound view on them goes to the parent's pay
                // handler, and the cast assumes the parent is an AlbumPayImplFragment. On other
                // rows only the push icon starts a download.
                int viewType = adapter.getItemViewType(position);
                if (viewType == 3 || viewType == 4) {
                    ((AlbumPayImplFragment) getParentFragment()).handlePayClick(position, (NewsItem) adapter.getItem(position));
                } else if (view.getId() == R.id.iv_push) {
                    downloadFrom(position);
                }
            }
        });
    }

    /**
     * 创建列表头部，包含排序与计数
     */
    private void addListHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_patch_track_list_header, null);
        TextView sort = (TextView) header.findViewById(R.id.tv_list_sort);
        final Drawable sortDesc = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_daoxu);
        final Drawable sortAsc = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_shunxu);
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new order is the negation of presenter.isPlaying(). The same flag picks the
                // icon, so the icon matches the order just requested, and the list reloads from
                // its first page in that order.
                boolean desc = !presenter.isPlaying();
                presenter.setAscending(desc);
                presenter.reloadFirstPage();
                ((TextView) view).setCompoundDrawables(desc ? sortDesc : sortAsc, null, null, null);
                //埋点：点击按钮“正序”或“倒序”，来切换查看当前播放列表的方向
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_LIST, null);
            }
        });
        TextView count = (TextView) header.findViewById(R.id.tv_track_count);
        // The total comes from the album itself, not from the loaded pages, and is set only here,
        // once.
        count.setText(String.format("（共%d首）", album.getIncludeTrackCount()));
        bindingView.recyclerView.addHeaderView(header);
    }

    private HeaderRecyclerView.LoadingListener loadMoreListener = new HeaderRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            presenter.reloadFirstPage();
        }

        @Override
        public void onLoadMore() {
            // Asks for the following page; the rows arrive through appendTracks in
            // presenterCallback.
            presenter.loadNextPage();
        }
    };

    private BaseListAdapter.OnItemClickListener itemClickListener = new SingleClickListener<NewsItem>() {
        @Override
        public void onSingleClick(int position, View view, NewsItem item) {
            // A tap on a locked row opens payment. A tap on any other row pushes tracks from that
            // position instead of starting playback.
            int viewType = adapter.getItemViewType(position);
            if (viewType == 3 || viewType == 4) {
                ((AlbumPayImplFragment) getParentFragment()).handlePayClick(position, item);
            } else {
                downloadFrom(position);
            }
        }
    };

    public void downloadFrom(int position) {
        // Created on first use with purchasedTrackIds as it is at that moment, then reused.
        if (trackDownloader == null) {
            trackDownloader = new FilteredAlbumPusher(purchasedTrackIds);
        }
        // The whole loaded list is passed, with the tapped position as the starting point.
        trackDownloader.pushAlbum(album, adapter.getItems(), position);
    }

    /**
     * Returns whether the row should now show as playing. If the player already holds this album's
     * playlist at the same index, playback is left alone and the negated playing state is
     * returned. Otherwise the playlist is rebuilt from the loaded rows and played from position,
     * which serves both as the adapter position and as the playlist index.
     */
    @Override
    public boolean togglePlayAt(int position) {
        if (album == null) return false;
        playQueue.activate();

        List<Playable> tracks = buildPlayList();
        PlayerManager player = PlayerManager.getInstance(getContext());

        PlayerExtra extra = new PlayerExtra(album, String.valueOf(album.getId()), (byte) 6);
        if (extra.getTag().equals(PlayerManager.getCurrentTag())) {
            if (player.getCurrentIndex() == position) {
                return !player.isPlaying();
            }
            player.setPlaylist(tracks, extra);
            player.playIndexNow(position);
        } else {
            player.setPlaylist(tracks, extra);
            player.playIndexNow(position);
        }
        return true;
    }

    private List<Playable> buildPlayList() {
        // VIP state is read fresh here, unlike the vipUser field fixed at creation, and it counts
        // only when the album is VIP-free.
        boolean vipFree = UserCache.isVipActive() && album.isVipFree();

        PayPlaylistLoader.PayTrackMapper provider = new PayPlaylistLoader.PayTrackMapper(
                album.getLargeCoverUrl(), album.getFreeTrackIds(), vipFree);
        return PlaylistBuilder.build(provider, adapter.getItems());
    }

    /**
     * An inner class, so it can read the fragment's album, vipUser, albumPurchased and
     * purchasedTrackIds.
     */
    public class AlbumTrackAdapter extends TrackListAdapter {
        private final boolean payEnabled;

        public AlbumTrackAdapter(Context context, String tag, AlbumDetailContract callback) {
            super(context, tag, callback);
            // Computed once per adapter: true for an authorised paid session or for a VIP user.
            payEnabled = UserSession.getInstance(context).isAuthPaid() || vipUser;
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    // Type 2 gets the try-listen layout and type 3 the not-paid layout. Types 1
                    // and 4 both use the plain track holder, so a type 4 row looks normal while
                    // its taps still go to payment.
                    if (viewType == 2) {
                        return new TryListenTrackAdapter(context, callback);
                    } else if (viewType == 3) {
                        return new NotPayTrackAdapter(context, callback);
                    }
                    return new TrackViewHolder<>(context, callback);
                }
            };
        }

        /**
         * The checks run in order. A VIP user on a VIP-free album with payEnabled, or a free item,
         * gives 1. In payable, && binds before ||, so payable is true whenever albumPurchased is
         * false. Example: with albumPurchased false and a non-free item, an id in
         * purchasedTrackIds gives 2 and a missing id gives 4. With albumPurchased true and the
         * album not both VIP-free and VIP-exclusive, an id in the set gives 1 and a missing id
         * gives 3.
         */
        @Override
        public int getItemViewType(int position) {
            NewsItem item = (NewsItem) getItem(position);
            if (vipUser && album.isVipFree() && payEnabled) {
                return 1;
            }
            if (item.isFree()) {
                return 1;
            }

            boolean payable = album.isVipFree() && album.isVipExclusive() && payEnabled || !albumPurchased;
            boolean purchased = purchasedTrackIds.contains(item.getId());

            if (payable) {
                return purchased ? 2 : 4;
            } else if (purchased) {
                return 1;
            } else {
                return 3;
            }
        }
    }

    /**
     * Holder for type 2 rows; it differs from TrackViewHolder only in its layout.
     */
    public static class TryListenTrackAdapter extends TrackViewHolder {
        public TryListenTrackAdapter(Context context, AlbumDetailContract callback) {
            super(context, callback);
        }

        @Override
        public int getLayoutId() {
            return R.layout.jaltalor_flavor_wifi_item_track_try_listen;
        }
    }

    /**
     * Holder for type 3 rows; only the layout differs.
     */
    public static class NotPayTrackAdapter extends TrackViewHolder {
        public NotPayTrackAdapter(Context context, AlbumDetailContract callback) {
            super(context, callback);
        }

        @Override
        public int getLayoutId() {
            return R.layout.jaltalor_item_track_not_pay;
        }
    }
}
