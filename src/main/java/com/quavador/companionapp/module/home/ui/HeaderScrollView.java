/*
 * Makes itself taller than its parent by the height the header can collapse, and scrolls its own
 * content. onMeasure works out maxY, and the touch handlers move the scroll between 0 and maxY.
 * The overridden scrollTo clamps every move and reports it to the listener. Whether a downward
 * drag is taken depends on the container's current scrollable view being at its top.
 */
package com.quavador.companionapp.module.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import unnamed.MusicActionHandler;

/**
 * 头部可折叠的滑动布局：第一个子 View 是头部，第二个是内容。上滑先收起头部（最多收到 topOffset），
 * 头部收起后由内容（容器给出的 getScrollableView）自己滑动；内容回到顶部后下滑再展开头部。
 */
public class HeaderScrollView extends LinearLayout {

    public interface OnScrollListener {
        /** currentY：头部已收起的高度，maxY：可收起的最大高度 */
        void onScroll(int currentY, int maxY);

        void onDirection(int direction);
    }

    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;

    private final int touchSlop;
    private MusicActionHandler.MusicActionCallback container;
    private OnScrollListener onScrollListener;
    private boolean scrollEnabled = true;
    private int topOffset;
    /**
     * Header height minus topOffset, never negative. It is recomputed on each measure and serves
     * as the scroll limit.
     */
    private int maxY;
    private float downY;
    private float lastY;

    public HeaderScrollView(Context context) {
        this(context, null);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(MusicActionHandler.MusicActionCallback container) {
        this.container = container;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (header != null && getChildCount() > 1) {
            measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a parent height of 1000, a header of 400 and a topOffset of 100 give maxY
            // 300, a content height of 900 and a measured total of 1300. At full scroll, 100 px of
            // header stays visible above the 900 px of content.
            maxY = Math.max(0, header.getMeasuredHeight() - topOffset);
            // 内容占满头部收起后剩下的高度
            getChildAt(1).getLayoutParams().height = height - topOffset;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
    }

    private boolean contentOnTop() {
        View scrollable = container == null ? null : container.getScrollableView();
        // With no container or no scrollable view, the content counts as at the top, so a downward
        // drag may always expand the header.
        return scrollable == null || !scrollable.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastY is reset here too, since onTouchEvent measures each move from it.
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - y;
                // The slop is measured from the touch down point, not from the last move.
                if (scrollEnabled && Math.abs(dy) > touchSlop) {
                    // Recording lastY at the moment of interception makes the first onTouchEvent
                    // delta start from here instead of jumping by the slop distance.
                    lastY = y;
                    // 上滑收起头部，或内容在顶部时下滑展开头部
                    return dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && contentOnTop();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollEnabled) {
            // A positive dy means the finger moved up, which is reported as DIRECTION_UP and
            // scrolls the header away. scrollBy goes through the clamped scrollTo below.
            int dy = (int) (lastY - y);
            lastY = y;
            if (dy != 0 && onScrollListener != null) {
                onScrollListener.onDirection(dy > 0 ? DIRECTION_UP : DIRECTION_DOWN);
            }
            scrollBy(0, dy);
        }
        // Always returns true, so this view keeps receiving the gesture once it handles it.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including those from scrollBy, is clamped to 0..maxY, so with maxY 300 a
        // request for 350 becomes 300.
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        // No callbacks are sent while there is nothing to collapse, so listeners never receive a
        // maxY of 0.
        if (onScrollListener != null && maxY > 0) {
            onScrollListener.onScroll(y, maxY);
        }
    }
}
