/*
 * Runs a keyword album search and turns each batch of results into XmlyAlbum objects for a
 * SearchAlbumCallback. The returned SearchRequest is also handed to the AlbumItemConverter, and
 * its cancel() removes that subscription.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.search.AlbumItemConverter;
import com.jaltalor.platform.search.SearchAlbumView;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class AlbumSearcher {

    /**
     * Starts loading at once and returns the request for cancellation. First and appended pages
     * both reach onSearchAlbumSuccess, and errors become a JaltalorException. The page object
     * reads total, page count and current page from the converter on each call instead of
     * capturing them, so it reports the converter's state at the moment it is asked.
     */
    public static XmlyRequest search(String keyword, final SearchAlbumCallback callback) {
        SearchRequest request = new SearchRequest();
        final AlbumItemConverter converter = new AlbumItemConverter(request, null);
        converter.setCallback(new SearchAlbumView() {
            @Override
            public void showAlbums(List<AlbumItem> albums) {
                ArrayList<XmlyAlbum> xmlyAlbums = PlaylistBuilder.build(new AlbumRequest.AlbumWithPayMapper(), albums);
                XmlyPage page = new XmlyPage() {
                    @Override
                    public int getTotalCount() {
                        return converter.getTotal();
                    }

                    @Override
                    public int getTotalPage() {
                        return converter.getPageCount();
                    }

                    @Override
                    public int getCurrentPage() {
                        return converter.getPage();
                    }

                    @Override
                    public void loadNextPage() {
                        converter.loadNextPage();
                    }
                };
                callback.onSearchAlbumSuccess(xmlyAlbums, page);
            }

            @Override
            public void appendAlbums(List<AlbumItem> albums) {
                // Appended pages reuse showAlbums, so the callback can tell a first page from a
                // later one only through getCurrentPage.
                showAlbums(albums);
            }

            // The end of results and the loading state produce no callback.
            @Override
            public void showNoMore() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showError(String message) {
                callback.onSearchAlbumFailure(new JaltalorException(message));
            }
        });

        converter.withKeyword(keyword);
        converter.load();
        return request;
    }

    public static class SearchRequest extends SimpleSubscriptionEnable implements XmlyRequest {
        @Override
        public void cancel() {
            removeSubscription();
        }
    }
}
