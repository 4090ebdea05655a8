/*
 * Shared paging logic for playlist loaders. init stores a PlaylistPage whose start and end page
 * indexes bound the window already loaded. loadPreviousPage and loadNextPage ask the subclass's
 * loadPage for the page just outside that window. Subclasses report back through notifySuccess or
 * notifyFailure, which widen the window, hand the tracks to PlayerManager and call the
 * PageCallback. The subscriptions holder is passed to request objects; each subscription added to
 * it unsubscribes the one before.
 */
package com.jaltalor.platform.loader;

import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.entity.PlaylistPage;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * 基础的播放列表加载基体，提供后续相关的通用功能实现.
 */
public abstract class BasePlaylistLoader implements PlaylistLoader {

    protected PlaylistPage pageInfo;
    protected PageCallback pageCallback;

    @Override
    public void init(PlaylistPage pageInfo) {
        // init must run before any paging call, because every other method reads pageInfo without
        // a null check.
        this.pageInfo = pageInfo;
    }

    @Override
    public boolean hasPreviousPage() {
        // Page 1 counts as the first page. A start index of 3 gives true and a start index of 1
        // gives false.
        return pageInfo.getStartPageIndex() > 1;
    }

    @Override
    public boolean hasNextPage() {
        // Example: end index 4 with 5 total pages gives true; end index 5 with 5 total pages gives
        // false.
        return pageInfo.getEndPageIndex() < pageInfo.getTotalPage();
    }

    @Override
    public int getTotalCount() {
        return pageInfo.getTotalCount();
    }

    @Override
    public void loadPreviousPage() {
        if (!hasPreviousPage()) {
            return;
        }
        // Asks for the page before the window with direction true. For a window 3..5 this loads
        // page 2.
        loadPage(pageInfo.getStartPageIndex() - 1, true);
    }

    @Override
    public void loadNextPage() {
        if (!hasNextPage()) {
            return;
        }
        loadPage(pageInfo.getEndPageIndex() + 1, false);
    }

    @Override
    public void setCallback(PageCallback callback) {
        pageCallback = callback;
    }

    /**
     * A direction of true means a previous page arrived, so the start index moves back; false
     * moves the end index forward. pageCallback is called without a null check, so it must be set
     * first.
     */
    protected void notifySuccess(List<Playable> list, int page, boolean direction) {
        Logger.traceValuesQuietly("PlaylistLoader", "callLoadSuccess()", page, direction, list == null ? "null" : list.size());
        if (direction) {
            pageInfo.setStartPageIndex(page);
        } else {
            pageInfo.setEndPageIndex(page);
        }
        // PlayerManager receives the same direction flag along with the list.
        PlayerManager.getInstance().addPlaylist(direction, list);
        pageCallback.onLoadSuccess(page, list);
    }

    protected void notifyFailure(String errorMsg) {
        Logger.traceValuesQuietly("PlaylistLoader", "callLoadFailure()", errorMsg);
        pageCallback.onLoadFailure();
    }

    /**
     * Implementations should finish with notifySuccess or notifyFailure, passing the same page and
     * direction, so the window update matches the request.
     */
    public abstract void loadPage(int gotoPage, final boolean direction);

    // Keeps only the latest subscription, cancelling the previous one.
    protected SubscriptionEnable subscriptions = new SubscriptionEnable() {
        private Subscription current;

        @Override
        public void addSubscription(Subscription s) {
            // Unsubscribes the previous request before keeping the new one. Passing null leaves
            // nothing tracked.
            if (current != null) {
                current.unsubscribe();
                current = null;
            }
            current = s;
        }
    };
}
