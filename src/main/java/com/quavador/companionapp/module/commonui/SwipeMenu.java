/*
 * Tracks horizontal drags in both intercept and touch handling through one drag() routine. During
 * a drag it scrolls the item with scrollMenu; on release it settles it with open() or close(). The
 * static openMenu field, shared by every instance, records the single open item. open, close,
 * detach and each new press keep it current.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.quavador.companionapp.module.device.widget.SwipeItemLayout;

/**
 * 可侧滑的列表条目（闹钟、提醒）：第一个子View为内容，其后为右侧菜单（删除），左滑条目自身露出菜单；
 * 同时只有一个条目打开，closeMenu() 关闭它
 */
public class SwipeMenu extends SwipeItemLayout {

    /**
     * Cleared when that item closes or is detached while open.
     */
    private static SwipeMenu openMenu;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    public SwipeMenu(Context context) {
        this(context, null);
    }

    public SwipeMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 关闭当前打开的条目
     */
    public static void closeMenu() {
        if (openMenu != null) {
            openMenu.close();
        }
    }

    @Override
    public void open() {
        super.open();
        openMenu = this;
    }

    @Override
    public void close() {
        super.close();
        // Clears the slot only if it still points here, so closing another item does not forget
        // the one that is open.
        if (openMenu == this) {
            openMenu = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (openMenu == this) {
            close();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting once a drag starts takes the move events away from child views.
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also claims ACTION_DOWN, so later moves arrive here even when no child handled the
        // press.
        return drag(ev) || super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * 跟随横向拖动滑出菜单，松手时过半则打开，否则关闭；拖动中返回 true
     */
    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press on any other item first closes the one that is open.
                if (openMenu != this) {
                    closeMenu();
                }
                downX = ev.getX();
                downY = ev.getY();
                // Keeping the starting scroll lets a drag begin on an already open item: the new
                // offset is that scroll plus the finger's leftward travel.
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX();
                // A drag starts only once horizontal travel exceeds both the touch slop and the
                // vertical travel, so vertical scrolls pass through. The parent is then told not
                // to intercept.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollMenu(downScroll + (int) dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With a 200 px menu, releasing at scroll 101 opens it and releasing at 100
                    // closes it.
                    if (getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                    dragging = false;
                    // Consuming the release after a drag keeps onTouchEvent from passing it to
                    // super.
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }
}
