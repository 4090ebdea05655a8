/*
 * Adds a pull-to-refresh header, sorted extra header views and footer views around an ordinary
 * RecyclerView adapter. The views live in two SparseArrays that setAdapter shares with a
 * WrapperAdapter. The wrapper lays out position 0 as the refresh header, then the other headers in
 * key order, then the wrapped items, then the footers. View types tell these apart, so
 * onCreateViewHolder can map each type back to its stored view. onTouchEvent passes finger
 * movement to the RefreshHeader and calls the LoadingListener when a release starts a refresh.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.dynamicpage.item.SourceSortable;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.ui.refresh.RefreshHeader;

/**
 * <b>功能描述：</b>动态页面界面<br>
 * <br>
 * <b>使用场景：</b>主要用在动态页面界面<br>
 * <br>
 */
public class DynPageRecyclerView extends RecyclerView {

    /**
     * Keyed by sort value: key 0 holds the refresh header and every other header sits under its
     * getSourceSort() value. SparseArray's ascending key order is therefore the display order, and
     * a second header with the same sort value replaces the first.
     */
    private SparseArray<View> headerViews = new SparseArray<>();
    // 当前下拉刷新视图
    protected RefreshHeader refreshHeader;
    // 下拉刷新偏移量
    private int refreshOffset;
    // 上一次触摸的Y坐标
    private float lastY = -1;
    // 下拉刷新监听事件
    private LoadingListener loadingListener;
    // 下拉刷新标记
    private boolean pullRefreshEnabled = true;
    // 布局适配器
    private WrapperAdapter wrapperAdapter;
    /**
     * Keyed 0, 1, 2 in the order the views were added; the key is also the footer's index inside
     * its view type.
     */
    private SparseArray<View> footerViews = new SparseArray<>();
    private View.OnClickListener imgClickListener;
    /**
     * Relays each change raised by the wrapped adapter through the matching notify method of the
     * wrapper, with positions shifted past the headers. It is registered in setAdapter, after
     * wrapperAdapter has been assigned.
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
            wrapperAdapter.notifyItemMoved(fromPosition + wrapperAdapter.getHeaderCount(),
                    toPosition + wrapperAdapter.getHeaderCount());
        }
    };
    private int refreshHeaderBgColor = 0;

    public DynPageRecyclerView(Context context) {
        this(context, null);
    }

    public DynPageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynPageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers have run by now and pullRefreshEnabled is still true, so the header
        // is always created here with background colour 0 and no image click listener; the setters
        // below push later values into it.
        initRefreshHeader(context);
    }

    protected void initRefreshHeader(Context context) {
        if (pullRefreshEnabled) {
            RefreshHeader refreshHeader = new RefreshHeader(context);
            refreshHeader.setRefreshHeaderBgColor(refreshHeaderBgColor);
            refreshHeader.setImgClickListener(imgClickListener);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
        }
    }

    /**
     * If key 0 no longer holds a RefreshHeader, a new one is built first with the current colour
     * and listener. The added view must implement SourceSortable, or the cast throws
     * ClassCastException.
     */
    public void addHeaderView(View view) {
        if (pullRefreshEnabled && !(headerViews.get(0) instanceof RefreshHeader)) {
            RefreshHeader refreshHeader = new RefreshHeader(getContext());
            refreshHeader.setRefreshHeaderBgColor(refreshHeaderBgColor);
            refreshHeader.setImgClickListener(imgClickListener);
            headerViews.put(0, refreshHeader);
            this.refreshHeader = refreshHeader;
            Logger.traceValuesQuietly("DynPageRecyclerView", "addHeaderView() create refreshHeader.");
        }

        headerViews.put(((SourceSortable) view).getSourceSort(), view);
        Logger.traceValuesQuietly("DynPageRecyclerView", "addHeaderView()   view = ", view);
    }

    public void addFootView(View view) {
        // Using the current size as key appends after the existing footers, e.g. the third footer
        // gets key 2.
        int position = footerViews.size();

        footerViews.put(position, view);
    }

    /**
     * Keeps the refresh header at key 0, so position 0 and isRefreshHeaderShown still find it
     * after clearing.
     */
    public void clearHeaders() {
        View header = headerViews.get(0);
        headerViews.clear();
        if (header instanceof RefreshHeader) {
            headerViews.put(0, header);
        }
    }

    public void clearFooters() {
        footerViews.clear();
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
    }

    /**
     * A list that holds only the refresh header counts as having no headers.
     */
    public boolean isHeadersEmpty() {
        if (headerViews.size() == 0) {
            return true;
        }
        if (headerViews.size() == 1 && headerViews.get(0) instanceof RefreshHeader) {
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper reads the same SparseArray instances, so later header or footer changes show
        // up on its next layout without a new adapter.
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
    public boolean onTouchEvent(MotionEvent e) {
        // -1 means no earlier Y is known, e.g. when the first event seen is a MOVE; the delta then
        // starts at 0.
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
                    // Dividing by 1.75 makes the header follow the finger more slowly: a 35 px
                    // drag moves it 20 px.
                    refreshOffset = refreshHeader.onMove(deltaY / 1.75f);
                    // Returning false while the header is pulled open and its state is below 2
                    // stops super from scrolling the list at the same time.
                    if (refreshOffset > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            // Any other action, including UP and CANCEL, ends the gesture. If releaseAction()
            // reports that a refresh should start, the listener is told first and the onRefreshing
            // hook runs after it. Without a listener, neither is called.
            default:
                lastY = -1;
                if (isRefreshHeaderShown() && pullRefreshEnabled && refreshHeader.releaseAction()) {
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                        onRefreshing();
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
     * Positions run in order: h headers from 0, then n wrapped items from h, then the footers from
     * h + n, where h and n are the header array size and the wrapped count.
     */
    public class WrapperAdapter extends Adapter<ViewHolder> {

        // Adapter适配器
        private Adapter wrappedAdapter;
        private SparseArray<View> headerViews;
        private SparseArray<View> footerViews;

        public WrapperAdapter(SparseArray<View> headerViews, SparseArray<View> footerViews, Adapter adapter) {
            this.wrappedAdapter = adapter;
            this.headerViews = headerViews;
            this.footerViews = footerViews;
        }

        /**
         * Position 0 always gets the refresh type, so key 0 must hold the refresh header whenever
         * the list has any item.
         */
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
         * Maps each view type back to its view. -5 gives key 0. A type whose top four bits are
         * 0001 (0x10000000 to 0x1FFFFFFF) is a header sort value and is used directly as the key.
         * -1024 - i gives footer key i. Any other type goes to the wrapped adapter, whose own
         * types must avoid all of these values.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -5 为下拉刷新头的类型
            if (viewType == -5) {
                return new FixedViewHolder(headerViews.get(0));
            }
            // 顶部View的类型即其排序值，以该排序值为key存放
            if (viewType >> 28 == 1) {
                return new FixedViewHolder(headerViews.get(viewType));
            }

            // -1024 及以下为底部View的类型
            if (viewType <= -1024) {
                return new FixedViewHolder(footerViews.get(-1024 - viewType));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer holders wrap fixed views and need no binding; for a footer,
            // adjPosition is at least the wrapped count, so the inner check skips it.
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
         * Example with the refresh header, one sorted header, 3 items and 2 footers, giving an
         * item count of 7. Position 1 returns that header's sort value, and positions 2 to 4 ask
         * the wrapped adapter about 0 to 2. Position 5 gives -1024 - (2 - 2) = -1024, and position
         * 6 gives -1025.
         */
        @Override
        public int getItemViewType(int position) {
            if (isRefreshPosition(position)) {
                return -5;
            }
            if (isHeaderPosition(position)) {
                // valueAt treats the position as an index into the key-sorted array; this matches
                // the display order because key 0 sorts before every header sort value in that
                // range.
                return ((SourceSortable) headerViews.valueAt(position)).getSourceSort();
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

        class FixedViewHolder extends RecyclerView.ViewHolder {
            public FixedViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Read in onTouchEvent and addHeaderView; turning it off does not remove a refresh header
     * that already exists.
     */
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * Stored for refresh headers built later and applied to the current one.
     */
    public void setRefreshHeaderBgColor(int color) {
        this.refreshHeaderBgColor = color;
        if (refreshHeader != null) {
            refreshHeader.setRefreshHeaderBgColor(color);
        }
    }

    /**
     * Hook for subclasses, called right after LoadingListener.onRefresh; empty here.
     */
    protected void onRefreshing() {
    }

    /**
     * Stored for refresh headers built later and applied to the current one.
     */
    public void setImgClickListener(OnClickListener imgClickListener) {
        this.imgClickListener = imgClickListener;
        if (refreshHeader != null) {
            refreshHeader.setImgClickListener(imgClickListener);
        }
    }

    public interface LoadingListener {

        void onRefresh();

    }
}
