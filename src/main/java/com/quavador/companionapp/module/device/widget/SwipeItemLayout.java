/*
 * Lays its children side by side in one row, the first as wide as the view and the rest at their
 * natural widths beyond its right edge, and reveals them by scrolling its own content left.
 * OnSwipeItemTouchListener is added to a RecyclerView. It picks the row under a touch, closes the
 * other open rows and takes over horizontal drags past the touch slop to scroll that row. On
 * release it snaps the row open or shut. The scroll offset itself is the open state.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可侧滑的列表条目：第一个子View为内容，其后的子View为右侧菜单（如删除），左滑露出菜单
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child takes the full width exactly. The others get an unspecified width so
        // they measure to their content, and the row height is that of the tallest child.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is placed right after the previous one at full row height. For example,
            // with width 1080 and menus 200 and 150 wide, the children start at left 0, 1080 and
            // 1280.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * 右侧菜单的总宽度，即最大滑动距离
     */
    protected int getMenuWidth() {
        // Sums the measured widths of every child after the first, so the result is 0 before
        // measuring or with no menu children. Menus 200 and 150 wide give 350.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    protected void scrollMenu(int x) {
        // Clamps to 0..getMenuWidth, so a drag never scrolls past the content's left edge or
        // beyond the last menu.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    public boolean isOpen() {
        // Any positive offset counts as open, including a row left partway through a drag.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 关闭列表中所有已打开的条目
     */
    public static void closeAllItems(RecyclerView recyclerView) {
        // Only looks at rows currently attached to the RecyclerView, so rows that are not attached
        // keep the offset they had.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof SwipeItemLayout) {
                ((SwipeItemLayout) child).close();
            }
        }
    }

    /**
     * 给 RecyclerView 加上条目侧滑：横向拖动条目时滑出菜单，松手时过半则打开，否则关闭
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touchItem;
        private float downX;
        private float downY;
        /**
         * Stores the row's scroll at touch down, so a drag that starts on an already open row
         * continues from its current offset instead of jumping.
         */
        private int downScroll;
        /**
         * Becomes true once a gesture is judged a horizontal swipe. Returning it from
         * onInterceptTouchEvent makes RecyclerView send the rest of the gesture to onTouchEvent.
         */
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A touch outside any row, or on a view of another type, leaves touchItem
                    // null, which turns off dragging for this gesture.
                    touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View other = rv.getChildAt(i);
                        // Every touch down shuts any other open attached row, so starting a touch
                        // on one row closes the rest.
                        if (other != touchItem && other instanceof SwipeItemLayout && ((SwipeItemLayout) other).isOpen()) {
                            ((SwipeItemLayout) other).close();
                        }
                    }
                    downX = e.getX();
                    downY = e.getY();
                    downScroll = touchItem != null ? touchItem.getScrollX() : 0;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A move counts as a swipe only when its horizontal distance exceeds the
                    // system touch slop and is larger than its vertical distance, so vertical list
                    // scrolling is left alone.
                    if (touchItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Asks the RecyclerView's parent not to intercept the rest of the gesture,
                        // so an enclosing scrolling container does not take the swipe.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left raises the offset: starting at 0 and moving 120 px
                    // left gives scrollMenu(120), which is then clamped to the menu width.
                    touchItem.scrollMenu(downScroll + (int) (downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The halfway point uses integer division: with a 350 px menu the threshold is
                    // 175, so an offset of 176 opens the row and 175 closes it.
                    if (touchItem.getScrollX() > touchItem.getMenuWidth() / 2) {
                        touchItem.open();
                    } else {
                        touchItem.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Left empty, so disallow-intercept requests do not change this listener's own state.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
