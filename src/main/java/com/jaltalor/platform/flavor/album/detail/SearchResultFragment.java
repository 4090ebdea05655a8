/*
 * Shows a combined search result for one keyword in a single adapter: up to three tracks under a
 * track header and up to three albums under an album header. loadSearch starts a track presenter
 * and an album converter together, and they report through trackCallback and albumCallback. When
 * both finish with nothing to show, two loaded flags let the fragment fall back to the base
 * class's recommend list. The keyword can arrive through loadRecommendList before the view exists,
 * and onActivityCreated then runs that search. The playback tag is the session start time from
 * SearchTrackFragment plus the keyword, with page tag 2, so both search pages give the player the
 * same tag for the same keyword.
 */
package com.jaltalor.platform.flavor.album.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.databinding.SearchResultBinding;
import com.jaltalor.platform.flavor.impl.push.TrackListPusher;
import com.jaltalor.platform.flavor.wifi.adapter.AlbumDetailContract;
import com.jaltalor.platform.flavor.wifi.adapter.PlayingItemAdapter;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.search.SearchAlbumView;
import com.jaltalor.platform.search.SearchTrackPresenter;
import com.jaltalor.platform.search.SearchTrackView;
import com.jaltalor.platform.ui.adapter.item.AlbumRowItem;
import com.jaltalor.platform.ui.adapter.item.RecommendAlbumItem;
import com.jaltalor.platform.ui.adapter.item.TextItem;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.search.BaseRecommendFragment;
import com.jaltalor.platform.ui.search.SearchAlbumFragment;
import com.jaltalor.platform.ui.search.SearchFragment;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.platform.mapper.TrackListProvider;
import com.jaltalor.platform.util.playback.CurrentTrackWatcher;

import java.util.List;

public class SearchResultFragment extends BaseRecommendFragment<SearchResultBinding>
        implements AlbumDetailContract {
    private TrackListPusher trackPusher;
    private SearchTrackPresenter searchTrackPresenter;
    private AlbumItemConverter searchAlbumPresenter;
    private PlayingItemAdapter albumAdapter;
    private SearchPlayHelper playHelper;
    /**
     * Holds the full track result of the last search, of which only the first three rows are
     * shown. Playing and pushing use the whole list.
     */
    private List<NewsItem> trackList;
    private String keyword;
    /**
     * Set when the matching request ends, by hideLoading or showError. loadSearch clears both
     * before each search.
     */
    private boolean trackLoaded = false;
    private boolean albumLoaded = false;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search_result;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.recyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If loadRecommendList ran before this point, keyword is set and the key includes it.
        // Otherwise the key ends in the text null until loadRecommendList calls setKey.
        playHelper = new SearchPlayHelper(SearchTrackFragment.getSessionStartTime() + keyword, (byte) 2);
        searchTrackPresenter = new SearchTrackPresenter(this, trackCallback);
        searchAlbumPresenter = new AlbumItemConverter(this, albumCallback);
        initAdapter();
        // Runs the search stored by a loadRecommendList call made before the view existed.
        if (keyword != null) {
            loadSearch(keyword);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playHelper.unregisterListener();
    }

    @Override
    public void onDestroy() {
        // Releases the shared player through PlayerManager.destroy before the base class teardown.
        PlayerManager.destroy();
        super.onDestroy();
    }

    private void initAdapter() {
        albumAdapter = new PlayingItemAdapter(getContext(), this);
        playHelper.bindView(albumAdapter);
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View view, ViewTypeProvider item) {
                // Case 3 rows are AlbumRowItems and open their album; case 2 rows push tracks.
                // position - 1 skips the track header, which sits at index 0 whenever tracks were
                // found, so position 1 maps to trackList index 0.
                switch (item.getViewType()) {
                    case 3:
                        openAlbum(((AlbumRowItem) item).album);
                        break;
                    case 2:
                        pushTracks(position - 1, trackList);
                        break;
                }
            }
        });
        albumAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                // The header's more button opens the full result page. The track header is built
                // with 1 and the album header with 2, which matches these cases.
                if (view.getId() == R.id.tv_more) {
                    TextItem textItem = (TextItem) albumAdapter.getItem(position);
                    switch (textItem.position) {
                        case 1:
                            showFragment(SearchTrackFragment.newInstance(keyword));
                            break;
                        case 2:
                            showFragment(SearchAlbumFragment.newInstance(keyword));
                            break;
                    }
                } else if (view.getId() == R.id.iv_push) {
                    // Uses the same header offset as a row tap.
                    pushTracks(position - 1, trackList);
                }
            }
        });
    }

    /**
     * Creates one pusher on first use and sends the given list, starting at position.
     */
    public void pushTracks(int position, List<NewsItem> tracks) {
        if (trackPusher == null) {
            trackPusher = new TrackListPusher();
        }
        trackPusher.pushTracks(tracks, position);
    }

    private void openAlbum(AlbumItem album) {
        // Paid albums open AlbumDetailPage with id, cover and title. Other albums open
        // AlbumDetailFragment with id and cover only.
        Fragment albumDetailPage = album.isPaid()
                ? AlbumDetailPage.newInstance(String.valueOf(album.getId()), album.getLargeCoverUrl(), album.getTitle())
                : AlbumDetailFragment.newInstance(String.valueOf(album.getId()), album.getLargeCoverUrl());
        showFragment(albumDetailPage);
    }

    private void showFragment(Fragment fragment) {
        // The keyboard is hidden only when this fragment is hosted inside SearchFragment.
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).hideKeyboard();
        }
        NavigationHelper.wrap(getActivity()).startFragment(fragment);
    }

    /**
     * Returns false until a track result has arrived. If the player already plays this keyword's
     * list at the same index, playback is left as is and the negated playing state is returned.
     * Otherwise the whole trackList, not only the three rows shown, becomes the playlist and plays
     * from position.
     */
    @Override
    public boolean togglePlayAt(int position) {
        if (trackList == null)
            return false;
        playHelper.activate();

        PlayerManager player = PlayerManager.getInstance(getContext());
        PlayerExtra extra = new PlayerExtra(null, SearchTrackFragment.getSessionStartTime() + keyword, (byte) 2);
        if (extra.getTag().equals(PlayerManager.getCurrentTag()) && player.getCurrentIndex() == position) {
            return !player.isPlaying();
        }

        TrackListProvider trackProvider = new TrackListProvider(null);
        player.setPlaylist(PlaylistBuilder.build(trackProvider, trackList), extra);
        player.playIndexNow(position);
        return true;
    }

    @Override
    public void loadRecommendList(String keyword) {
        this.keyword = keyword;
        // keyword is stored first, so that when the view or presenters are not ready yet,
        // onActivityCreated can still run this search.
        if (bindingView == null || searchAlbumPresenter == null) {
            return;
        }
        // After this, isCurrentTrack compares the player's tag against the new keyword's list.
        playHelper.setKey(SearchTrackFragment.getSessionStartTime() + this.keyword, (byte) 2);
        albumAdapter.clear();
        albumAdapter.notifyDataSetChanged();

        showLoading();
        loadSearch(keyword);
    }

    private void loadSearch(String keyword) {
        // Both flags are reset before the two requests start, so the empty-result check waits for
        // both answers of this search.
        trackLoaded = false;
        albumLoaded = false;
        searchTrackPresenter.withKeyword(keyword).load();
        searchAlbumPresenter.withKeyword(keyword).load();
    }

    private SearchTrackView trackCallback = new SearchTrackView() {
        @Override
        public void hideLoading() {
            trackLoaded = true;
            showContentView();
        }

        @Override
        public void showTracks(List<NewsItem> tracks) {
            trackList = tracks;
            int size = Math.min(3, tracks.size());
            if (size > 0) {
                // If no albums are there yet, the header and rows are appended. Otherwise they are
                // inserted from index 0, so tracks stay above albums. Example: with the album
                // header and three album rows at 0 to 3, the track header goes to 0, the tracks to
                // 1 to 3, and the albums move to 4 to 7.
                if (albumAdapter.getItems().isEmpty()) {
                    albumAdapter.addItem(new TextItem("声音", 1));

                    for (int i = 0; i < size; i++) {
                        albumAdapter.addItem(new RecommendAlbumItem(tracks.get(i)));
                    }
                } else {

                    albumAdapter.addItem(0, new TextItem("声音", 1));
                    for (int i = 0, pos = 1; i < size; i++, pos++) {
                        albumAdapter.addItem(pos, new RecommendAlbumItem(tracks.get(i)));
                    }
                }
                albumAdapter.notifyDataSetChanged();
            }

            // This check is in both show callbacks, so whichever result arrives second can trigger
            // it, provided its loaded flag is already set. The recommend list starts only when
            // neither search added a row.
            if (albumLoaded && trackLoaded && albumAdapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("searchTrackNavigator showAdapterView Track", size);
                startLoadRecommendList(keyword);
            }
        }

        @Override
        public void appendTracks(List<NewsItem> tracks) {

        }

        @Override
        public void showNoMore() {

        }

        @Override
        public void showError(String error) {
            // An error still counts as finished for the empty-result check and shows the
            // fragment's error view.
            trackLoaded = true;
            SearchResultFragment.this.showError(error);
        }
    };
    private SearchAlbumView albumCallback = new SearchAlbumView() {
        @Override
        public void hideLoading() {
            albumLoaded = true;
            showContentView();
        }

        @Override
        public void showAlbums(List<AlbumItem> albums) {
            // A null list counts as empty. Albums are always appended, after any track rows.
            int count = albums == null ? 0 : albums.size();
            int size = Math.min(3, count);
            if (size > 0) {
                albumAdapter.addItem(new TextItem("专辑", 2));
                for (int i = 0; i < size; i++) {
                    albumAdapter.addItem(new AlbumRowItem(albums.get(i)));
                }
                albumAdapter.notifyDataSetChanged();
            }

            if (albumLoaded && trackLoaded && albumAdapter.getItems().isEmpty()) {
                Logger.traceValuesQuietly("searchTrackNavigator showAdapterView Album", count);
                startLoadRecommendList(keyword);
            }
        }

        @Override
        public void appendAlbums(List<AlbumItem> albums) {

        }

        @Override
        public void showNoMore() {

        }

        @Override
        public void showError(String error) {
            albumLoaded = true;
            SearchResultFragment.this.showError(error);
        }
    };

    /**
     * Decides the current-track state by comparing a stored tag with the player's current tag, and
     * lets that tag change when the keyword changes.
     */
    public static class SearchPlayHelper extends CurrentTrackWatcher {
        private String tag;

        public SearchPlayHelper(String albumId, byte pageTag) {
            super(albumId, pageTag);
            setKey(albumId, pageTag);
        }

        @Override
        public boolean isCurrentTrack() {
            // Returns false until setKey has stored a tag.
            if (tag == null) return false;
            return tag.equals(PlayerManager.getCurrentTag());
        }

        public void setKey(String albumId, byte pageTag) {
            tag = PlayerExtra.getTag(albumId, pageTag);
            // active is reset to match the new tag, and the listener is registered only when this
            // tag is already the one playing.
            active = isCurrentTrack();
            if (active) registerListener();
        }

    }
}
