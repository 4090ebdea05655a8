/*
 * Wraps a RecyclerView adapter with a pull-to-refresh header, extra header views and a load-more
 * footer, and drives paging through a LoadingListener. Header and footer views are kept in
 * SparseArrays keyed by insertion index; WrapperAdapter places them before and after the wrapped
 * items and tells them apart by view type. Dragging and releasing the refresh header calls
 * onRefresh, and a scroll that stops with the last item visible calls onLoadMore. The caller ends
 * either request with onLoadComplete, or with setNoMore once paging is done. loadingMore,
 * noMoreData and lastItemCount carry the paging state between these calls.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.ui.refresh.LoadMoreFooter;
import com.jaltalor.platform.ui.refresh.RefreshHeader;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NetworkUtils;

public class HeaderRecyclerView extends RecyclerView {

    /**
     * Key 0 is the refresh header, and later headers take keys 1, 2 from addHeaderView, so each
     * key equals that header's adapter position.
     */
    private SparseArray<View> headerViews = new SparseArray<>();
    /**
     * Key 0 holds the load-more footer made in the constructor, and every paging method reads key
     * 0.
     */
    private SparseArray<View> footerViews = new SparseArray<>();
    private RefreshHeader refreshHeader;
    private boolean pullRefreshEnabled = true;
    private int refreshOffset;
    private float lastY = -1;
    private LoadingListener loadingListener;
    /**
     * True from the moment onLoadMore is requested until onLoadComplete, setNoMore or a refresh
     * starts. While it is true, scrolling requests no further page, and onLoadComplete treats its
     * call as the end of a page load rather than of a refresh.
     */
    private boolean loadingMore;
    private boolean loadingMoreEnabled = true;
    public boolean noMoreData;//获取不到更多数据
    /**
     * Compared with the layout manager's item count, which includes headers and footers; it is
     * reset to 0 when a refresh starts.
     */
    public int lastItemCount; //上一次的的数据量
    private WrapperAdapter wrapperAdapter;
    /**
     * Relays each change raised by the wrapped adapter through the wrapper, which holds
     * RecyclerView's own observers, with positions shifted past the headers.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart + wrapperAdapter.getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart + wrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapperAdapter.notifyItemMoved(fromPosition + wrapperAdapter.getHeaderCount(), toPosition + wrapperAdapter.getHeaderCount());
        }
    };
    /**
     * Still 0 when the constructor reads it, and nothing here changes it, so setLoadingMoreEnabled
     * rebuilds the footer with the same value.
     */
    private int footerStyle = 0;

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers have run, so pullRefreshEnabled is true and the refresh header is
        // always created.
        initHeaders(context);
    }

    private void initHeaders(Context context) {
        if (pullRefreshEnabled) {
            RefreshHeader refreshHeader = new RefreshHeader(context);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
        }

        LoadMoreFooter footerView = new LoadMoreFooter(context, footerStyle);
        addFootView(footerView);
        // The footer starts hidden and is shown or given a state only when a page load begins.
        footerViews.get(0).setVisibility(GONE);
    }

    public void addHeaderView(View view) {
        if (pullRefreshEnabled && !(headerViews.get(0) instanceof RefreshHeader)) {
            RefreshHeader refreshHeader = new RefreshHeader(getContext());
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
            Logger.traceValuesQuietly("DynPageRecyclerView", "addHeaderView() create refreshHeader.");
        }

        // Keying by the current size gives the next free index: with the refresh header at 0 and
        // one header at 1, the new view gets key 2 and so position 2.
        headerViews.put(headerViews.size(), view);
        if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
        Logger.traceValuesQuietly("DynPageRecyclerView", "addHeaderView()   view = ", view);
    }

    public boolean hasHeaderView(View view) {
        return view != null && headerViews.indexOfValue(view) >= 0;
    }

    /**
     * Removes the headers that addHeaderView added; the refresh header at key 0 stays.
     */
    public void removeHeaderViews() {
        for (int key = headerViews.size() - 1; key > 0; key--) {
            headerViews.remove(key);
        }
        if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
    }

    public void addFootView(View view) {
        int position = footerViews.size();

        footerViews.put(position, view);
    }

    public View getFootView() {
        if (footerViews.size() > 0) {
            return footerViews.get(0);
        }
        return null;
    }

    /**
     * Called when a page load ends. If the count has not shrunk since the last page, the footer
     * gets state 1 and paging may go on; if it has shrunk, the footer gets state 2 and noMoreData
     * stops further requests. Example: after a refresh lastItemCount is 0, so a layout count of 22
     * gives 0 <= 22 and state 1, and lastItemCount becomes 22.
     */
    private void updateFooterState() {
        loadingMore = false;
        View footerView = footerViews.get(0);
        if (lastItemCount <= getLayoutManager().getItemCount()) {
            if (footerView instanceof LoadMoreFooter) {
                ((LoadMoreFooter) footerView).setState(1);
            } else if (footerView != null) {
                footerView.setVisibility(GONE);
            }
        } else {
            if (footerView instanceof LoadMoreFooter) {
                ((LoadMoreFooter) footerView).setState(2);
            } else if (footerView != null) {
                footerView.setVisibility(GONE);
            }
            noMoreData = true;
        }

        lastItemCount = getLayoutManager().getItemCount();
    }

    /**
     * Ends a page load with the same footer state 2 used when the count shrank, and sets
     * noMoreData so that no more pages are requested until a refresh clears it.
     */
    public void setNoMore() {
        loadingMore = false;
        View footerView = footerViews.get(0);
        noMoreData = true;
        if (footerView instanceof LoadMoreFooter) {
            ((LoadMoreFooter) footerView).setState(2);
        } else if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * loadingMore tells which request is ending; when no page load is running, the call completes
     * the refresh header.
     */
    public void onLoadComplete() {
        if (loadingMore) {
            updateFooterState();
        } else {
            refreshHeader.refreshComplete();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Shares the same SparseArrays with the wrapper, so header and footer changes are seen on
        // its next layout.
        if (wrapperAdapter != null && wrapperAdapter.wrappedAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapperAdapter = new WrapperAdapter(headerViews, footerViews, adapter);
        super.setAdapter(wrapperAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll that comes to rest can start a page load, and only when a listener is set,
        // no load is running and loading more is enabled.
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && !loadingMore && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // The layout manager must be a LinearLayoutManager, GridLayoutManager or
            // StaggeredGridLayoutManager, because the last branch casts to LinearLayoutManager.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid reports one last visible position per span and the largest is
                // used, e.g. [17, 19] gives 19.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMaxPosition(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Asks for more only when children are attached, the last adapter position is visible,
            // not every item is attached at once, paging is not done, and the refresh header's
            // state is below 2, the same limit onTouchEvent uses.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                    && layoutManager.getItemCount() > layoutManager.getChildCount()
                    && !noMoreData && refreshHeader.getState() < 2) {

                View footerView = footerViews.get(0);
                // Set before the listener is called so that further idle events, or the delayed
                // call below, cannot start a second request.
                loadingMore = true;
                if (footerView instanceof LoadMoreFooter) {
                    ((LoadMoreFooter) footerView).setState(0);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
                // 无网络时延迟一秒再加载更多
                if (NetworkUtils.isConnected(getContext())) {
                    loadingListener.onLoadMore();
                } else {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingListener.onLoadMore();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * Needs at least one entry, which a span count of 1 or more provides.
     */
    private int findMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int position : positions) {
            maxPosition = position > maxPosition ? position : maxPosition;
        }
        return maxPosition;
    }

    /**
     * Positions run in order: headers from 0, then the wrapped items, then the footers at the end.
     */
    public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Adapter适配器
        private RecyclerView.Adapter wrappedAdapter;
        private SparseArray<View> headerViews;
        private SparseArray<View> footerViews;

        public WrapperAdapter(SparseArray<View> headerViews, SparseArray<View> footerViews, RecyclerView.Adapter adapter) {
            this.wrappedAdapter = adapter;
            this.headerViews = headerViews;
            this.footerViews = footerViews;
        }

        public boolean isRefreshPosition(int position) {
            return position == 0;
        }

        public boolean isHeaderPosition(int position) {
            return position >= 0 && position < headerViews.size();
        }

        public boolean isFooterPosition(int position) {
            return position < getItemCount() && position >= getItemCount() - footerViews.size();
        }

        public int getHeaderCount() {
            return headerViews.size();
        }

        public int getFooterCount() {
            return footerViews.size();
        }

        /**
         * -5 gives key 0. Types -16384 - k map back to header key k and are tested before the
         * footer range, since they are also at or below -1024. -1024 - i gives footer key i. Any
         * other type goes to the wrapped adapter, whose own types must avoid these values.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -5 为下拉刷新头的类型
            if (viewType == -5) {
                return new FixedViewHolder(headerViews.get(0));
            }
            // -16384 及以下为顶部View的类型
            if (viewType <= -16384) {
                return new FixedViewHolder(headerViews.get(-16384 - viewType));
            }

            // -1024 及以下为底部View的类型
            if (viewType <= -1024) {
                return new FixedViewHolder(footerViews.get(-1024 - viewType));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header and footer holders wrap fixed views; for a footer, adjPosition is at least
            // the wrapped count, so the inner check skips it.
            if (isHeaderPosition(position)) {
                return;
            }
            int adjPosition = position - getHeaderCount();
            if (wrappedAdapter != null) {
                if (adjPosition < wrappedAdapter.getItemCount()) {
                    wrappedAdapter.onBindViewHolder(holder, adjPosition);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (wrappedAdapter != null) {
                return getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
            } else {
                return getHeaderCount() + getFooterCount();
            }
        }

        /**
         * Example with the refresh header, one extra header, 3 items and the load-more footer,
         * giving an item count of 6. Position 1 gives -16385, which onCreateViewHolder turns back
         * into key 1. Positions 2 to 4 use wrapped positions 0 to 2. Position 5 gives -1024 - (1 -
         * 1) = -1024, which is footer key 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (isRefreshPosition(position)) {
                return -5;
            }
            if (isHeaderPosition(position)) {
                return -16384 - position;
            }
            if (isFooterPosition(position)) {
                return -1024 - (footerViews.size() - (getItemCount() - position));
            }
            int adjPosition = position - getHeaderCount();
            if (wrappedAdapter != null) {
                if (adjPosition < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemViewType(adjPosition);
                }
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            if (wrappedAdapter != null) {
                if (position >= getHeaderCount()) {
                    int adjPosition = position - getHeaderCount();
                    if (adjPosition < wrappedAdapter.getItemCount()) {
                        return wrappedAdapter.getItemId(adjPosition);
                    }
                }
            }
            return -1;
        }

        class FixedViewHolder extends ViewHolder {
            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * A 35 px finger drag moves the refresh header 20 px.
     */
    private final float DRAG_RATE = 1.75f;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (isRefreshHeaderShown() && pullRefreshEnabled) {
                    refreshOffset = refreshHeader.onMove(deltaY / DRAG_RATE);
                    // Returning false while the header is pulled open and its state is below 2
                    // stops super from scrolling the list at the same time.
                    if (refreshOffset > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            // Any action other than DOWN and MOVE ends the gesture. When a refresh starts and a
            // listener is set, paging is also reset: a running page load is dropped before
            // onRefresh, so onLoadComplete ends the refresh; after it noMoreData is cleared,
            // lastItemCount restarts at 0 so the first page compares against 0, and a visible
            // load-more footer is hidden.
            default:
                lastY = -1; // reset
                if (isRefreshHeaderShown() && pullRefreshEnabled && refreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingMore = false;
                        loadingListener.onRefresh();
                        noMoreData=false;
                        lastItemCount = 0;
                        View footerView = footerViews.get(0);
                        if(footerView instanceof LoadMoreFooter && footerView.getVisibility() != GONE) {
                            footerView.setVisibility(GONE);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * True while the refresh header is attached as a child, that is, while position 0 is laid out.
     */
    public boolean isRefreshHeaderShown() {
        if (headerViews == null || headerViews.size() == 0) {
            return false;
        } else {
            return headerViews.get(0).getParent() != null;
        }
    }

    /**
     * Disabling removes footer key 0, the load-more footer; enabling rebuilds one only when no
     * footer is left, so it lands at key 0 again.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            if (footerViews != null) {
                footerViews.remove(0);
            }
        } else {
            if (footerViews.size() == 0) {
                LoadMoreFooter footView = new LoadMoreFooter(getContext(), footerStyle);
                addFootView(footView);
            }
        }
        if (wrapperAdapter != null) wrapperAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Read in onTouchEvent and addHeaderView; the refresh header made in the constructor remains
     * either way.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
