/*
 * Holds one page's counters, fixed when the page is built, and turns a request for the next page
 * into a run of the supplied action, so each loader decides what fetching more means.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.sdk.XmlyPage;

public final class AlbumPage implements XmlyPage {
    private int totalCount;
    private int totalPage;
    private int currentPage;
    private Runnable nextPageAction;

    public AlbumPage(int totalCount, int totalPage, int currentPage, Runnable nextPageAction) {
        this.totalCount = totalCount;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.nextPageAction = nextPageAction;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void loadNextPage() {
        // A null action makes this a no-op, for sources with nothing further to fetch.
        if (nextPageAction != null)
            nextPageAction.run();
    }
}
