/*
 * Shows a paged, single-column track list for a paid album inside a parent pay fragment, and
 * decides for each track whether it plays, shows a try-listen row or leads to payment.
 * onActivityCreated reads the album from the pay provider, then setupList wires the adapter,
 * header and presenter. The presenter sends pages back through loadCallback, and the recycler's
 * load-more asks the presenter for the next page. A tap on a playable row hands every loaded row
 * plus paging info to the player, while a tap on a locked row goes to the parent's payment
 * handler.
 */
package com.jaltalor.platform.ui.album.browse;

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
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.loader.PayPlaylistLoader;
import com.jaltalor.platform.album.presenter.purchase.AlbumTracksPresenter;
import com.jaltalor.platform.album.presenter.purchase.PaidTracksView;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.adapter.AlbumGridAdapter;
import com.jaltalor.platform.ui.adapter.holder.TrackItem;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.view.SimpleDividerDecoration;
import com.jaltalor.platform.ui.listener.SingleClickListener;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;
import java.util.Set;

/**
 * 说明：付费专辑单列表子展示界面
 */
public class AlbumPayListFragment extends BindingFragment<AlbumTrackListBinding> {

    /**
     * Track ids parsed from the album's free-track id string; getItemViewType checks membership in
     * this set to pick each row type.
     */
    public Set<Long> purchasedIds;
    /**
     * Receives page results from the presenter: a first page replaces the adapter contents, a
     * later page is appended, and both end the recycler's load-more spinner.
     */
    private PaidTracksView loadCallback = new PaidTracksView() {
        @Override
        public void showTracks(List<NewsItem> tracks) {
            adapter.clear();
            adapter.addItems(tracks);
            adapter.notifyDataSetChanged();
            bindingView.recyclerView.onLoadComplete();
        }

        @Override
        public void appendTracks(List<NewsItem> tracks) {
            adapter.addItems(tracks);
            adapter.notifyDataSetChanged();
            bindingView.recyclerView.onLoadComplete();
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showLoadComplete() {
            // Once the presenter reports the last page, the recycler stops offering load-more.
            bindingView.recyclerView.setNoMore();
        }

        @Override
        public void showError(String errorMessage) {
            // An error is handled like the end of the list: load-more is switched off and no
            // message is shown.
            bindingView.recyclerView.setNoMore();
        }
    };
    /**
     * Relays recycler paging gestures to the presenter; it is registered before presenter is
     * assigned, so it must not fire until setupList has finished.
     */
    private HeaderRecyclerView.LoadingListener refreshListener = new HeaderRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            presenter.reloadFirstPage();
        }

        @Override
        public void onLoadMore() {
            presenter.loadNextPage();
        }
    };
    private AlbumTracksPresenter presenter;
    /**
     * loggedIn holds whether VIP membership is active, and albumPaid comes from
     * PurchaseLabelHelper.isSingleAlbumItem; both are read once in onActivityCreated and drive
     * getItemViewType.
     */
    private boolean loggedIn, albumPaid;
    private CurrentTrackWatcher playlistLoader;
    private BaseListAdapter.OnItemClickListener itemClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(int position, View view, Object data) {
            onTrackClick(position, view, (NewsItem) data);
        }

        // Types 3 and 4 are the locked rows from PayListAdapter.getItemViewType and go to the
        // parent AlbumPayImplFragment's payment handler, so the parent must be of that type; every
        // other type starts playback at the tapped position.
        public void onTrackClick(int position, View view, NewsItem data) {
            int itemType = adapter.getItemViewType(position);
            //不可听或未购买
            if (itemType == 3 || itemType == 4) {
                ((AlbumPayImplFragment) getParentFragment()).handlePayClick(position, data);
            } else {
                //设置当前播放列表
                playlistLoader.activate();
                PlayerManager player = PlayerManager.getInstance(getContext());
                // The page info runs from page 1 to the presenter's current page, so the player
                // knows which pages are already loaded; with 3 of 10 pages fetched it records
                // pages 1 to 3 of 10, along with the total track count.
                PlaylistPage pageInfo = new PlaylistPage(presenter.getTotalCount(), presenter.getTotalPages())
                        .setStartPageIndex(1).setEndPageIndex(presenter.getCurrentPage())
                        .setExtraText(album.getFreeTrackIds()).setPageId(2, String.valueOf(album.getId()));
                PlayerExtra extra = new PlayerExtra(album, pageInfo, String.valueOf(album.getId()), (byte) 6);

                // The playlist is built from every row loaded so far, not only the tapped one, and
                // playIndexNow then starts the item at the tapped position within it.
                player.setPlaylist(buildPlayables(), extra);
                player.playIndexNow(position);
                NavigationHelper.startMusicPlayerActivity(getActivity());
                Tracker.onEvent(TrackElement.ALBUM_DETAIL_ITEM_AUDIO, "index_" + position);
            }
        }

        // Try-listen is turned on in the mapper only when VIP membership is active and the album
        // is VIP-free; the mapper also gets the cover URL and the free-track ids.
        private List<Playable> buildPlayables() {
            boolean hasTryListen = UserCache.isVipActive() && album.isVipFree();
            return PlaylistBuilder.build(new PayPlaylistLoader.PayTrackMapper(
                            album.getMiddleCoverUrl(), album.getFreeTrackIds(), hasTryListen),
                    adapter.getItems());
        }
    };
    private AlbumGridAdapter adapter;
    private AlbumItem album;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_pay_impl_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a pay provider the method returns before any field is set, leaving album,
        // adapter and presenter null and the list empty.
        AlbumSource source = AlbumPayImplFragment.findPayProvider(this);
        if (source == null) return;

        album = source.getAlbum();
        loggedIn = UserCache.isVipActive();
        albumPaid = PurchaseLabelHelper.isSingleAlbumItem(source.getAlbum());
        purchasedIds = PayPlaylistLoader.parsePayIds(source.getAlbum().getFreeTrackIds());
        // The watcher is created before setupList because setupList binds it to the adapter.
        playlistLoader = new CurrentTrackWatcher(source.getTitle(), (byte) 6);
        setupList(source.getTitle());
    }

    /**
     * The parameter receives the source title, which is used as both the adapter list id and the
     * presenter's album id. The adapter must exist before the header and presenter, and the first
     * page is requested only after the listener and adapter are in place.
     */
    private void setupList(String albumId) {
        // PayListAdapter copies loggedIn into hasAccess when it is built, so it must be created
        // after onActivityCreated sets loggedIn.
        adapter = new PayListAdapter(getContext(), albumId);
        adapter.setOnItemClickListener(itemClickListener);
        playlistLoader.bindView(adapter);

        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.addItemDecoration(new SimpleDividerDecoration(getContext()));
        bindingView.recyclerView.setAdapter(adapter);
        //设置刷新和加载
        bindingView.recyclerView.setPullRefreshEnabled(false);
        // Only load-more is enabled; pull-to-refresh is turned off above.
        bindingView.recyclerView.setLoadingMoreEnabled(true);
        bindingView.recyclerView.setLoadingListener(refreshListener);
        addHeader();
        presenter = new AlbumTracksPresenter(this, loadCallback);
        presenter.setAlbumId(albumId);
        presenter.reloadFirstPage();
        adapter.setOrderItem(presenter);
    }

    private void addHeader() {
        // Inflated without a parent, so layout params from a container are not applied.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_patch_track_list_header, null);
        final TextView sortView = (TextView) header.findViewById(R.id.tv_list_sort);
        final Drawable descIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_daoxu);
        final Drawable ascIcon = DisplayUtils.getDrawable(R.mipmap.jaltalor_album_detail_btn_shunxu);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new order is the opposite of presenter.isPlaying(). After the first page is
                // reloaded, the icon shows the descending image when ascending was chosen and the
                // ascending image otherwise.
                boolean isAsc = !presenter.isPlaying();
                presenter.setAscending(isAsc);
                presenter.reloadFirstPage();
                sortView.setCompoundDrawables(isAsc ? descIcon : ascIcon, null, null, null);
                Tracker.onEvent(TrackElement.ALBUM_DETAIL_LIST, null);
            }
        });

        ((TextView) header.findViewById(R.id.tv_track_count)).setText(String.format("（共%d首）", album.getIncludeTrackCount()));
        // The header carries the sort toggle and the album's included-track count, not the number
        // of rows loaded so far.
        bindingView.recyclerView.addHeaderView(header);
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        // Returns null, so this fragment gives no loading layout to the base class.
        return null;
    }

    /**
     * Picks a row type for each track from VIP state, purchase state and the parsed id set; type 2
     * uses the try-listen layout, type 3 the not-paid layout, and types 1 and 4 the plain track
     * row.
     */
    public class PayListAdapter extends AlbumGridAdapter {

        private final boolean hasAccess;

        public PayListAdapter(Context context, String listId) {
            super(context, listId);
            // Access counts if the session is marked as paid or VIP membership is active.
            hasAccess = UserSession.getInstance(context).isAuthPaid() || loggedIn;
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    if (viewType == 2) {
                        return new TryListenHolder(context);
                    } else if (viewType == 3) {
                        return new NotPayHolder(context);
                    }
                    return new TrackItem(context);
                }
            };
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in order: an active-VIP, VIP-free album with access gives 1, then a free
            // track gives 1. Otherwise canPlay holds when the album is VIP-free and VIP-exclusive
            // with access, or when albumPaid is false, since && binds before ||. Example: with
            // albumPaid false, an id in purchasedIds gives 2 and a missing id gives 4; with
            // albumPaid true and no VIP path, a present id gives 1 and a missing id gives 3.
            NewsItem data = (NewsItem) getItem(position);
            if (loggedIn && album.isVipFree() && hasAccess) {
                return 1;
            }
            if (data.isFree()) {
                return 1;
            }
            boolean canPlay = album.isVipFree() && album.isVipExclusive() && hasAccess || !albumPaid;
            if (canPlay) {
                return purchasedIds.contains(data.getId()) ? 2 : 4;
            } else {
                return purchasedIds.contains(data.getId()) ? 1 : 3;
            }
        }
    }

    /**
     * 试听项
     */
    public static class TryListenHolder extends TrackItem {
        public TryListenHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            // Same row as TrackItem but inflated from the try-listen layout.
            return R.layout.jaltalor_item_track_try_listen;
        }
    }

    /**
     * 不可听项
     */
    public static class NotPayHolder extends TrackItem {
        public NotPayHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            // Same row as TrackItem but inflated from the not-paid layout, used for type 3.
            return R.layout.jaltalor_item_track_not_pay;
        }
    }
}
