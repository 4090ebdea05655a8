/*
 * Makes a RecyclerView come to rest only on whole pages of its own width or height. onScrolled
 * sums every dx and dy into running offsets, the touch listener stores those offsets as the start
 * of a gesture, and when scrolling goes idle the scroll listener turns the distance moved into a
 * synthetic fling. onFling picks the start page plus or minus one and drives a ValueAnimator that
 * scrolls step by step to that page's offset, then reports the page and makes the result the new
 * start. attachToRecyclerView must run first, after the layout manager is set, since reset reads
 * it to choose the orientation.
 */
package com.jaltalor.platform.ui.horizontalpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jaltalor.platform.util.Logger;

public class PageSnapHelper {
    /**
     * Set by attachToRecyclerView; reset, snapToPage and the listeners all dereference it, so they
     * need the helper attached first.
     */
    RecyclerView recyclerView;
    private PageScrollListener scrollListener;
    private PageFlingListener flingListener;
    private PageTouchListener touchListener;
    /**
     * Running totals of every dy and dx since the last reset; they stand for the current scroll
     * position.
     */
    private int verticalOffset;
    private int horizontalOffset;
    /**
     * Offsets where the current gesture or the last snap began; page targets are computed from
     * these, not from the current offsets.
     */
    int startVerticalOffset;
    int startHorizontalOffset;
    private Orientation orientation;
    PageSnapHelper.PageChangeListener pageListener;
    /**
     * Created by the first onFling and reused afterwards, so its listeners are added only once.
     */
    ValueAnimator animator;
    /**
     * True between gestures, so only the first touch event of a gesture records the start offsets.
     */
    private boolean idle;

    public PageSnapHelper() {
        this.recyclerView = null;
        this.scrollListener = new PageSnapHelper.PageScrollListener();
        this.flingListener = new PageSnapHelper.PageFlingListener();
        this.verticalOffset = 0;
        this.horizontalOffset = 0;
        this.startVerticalOffset = 0;
        this.startHorizontalOffset = 0;
        this.orientation = PageSnapHelper.Orientation.HORIZONTAL;
        this.animator = null;
        this.touchListener = new PageSnapHelper.PageTouchListener();
        this.idle = true;
    }

    /**
     * Replaces any fling, scroll and touch listener already set on the view, since each of these
     * setters holds a single listener.
     */
    public void attachToRecyclerView(RecyclerView recycleView) {
        if (null == recycleView) {
            throw new IllegalArgumentException("recycleView must be not null");
        } else {
            this.recyclerView = recycleView;
            this.recyclerView.setOnFlingListener(this.flingListener);
            this.recyclerView.setOnScrollListener(this.scrollListener);
            this.recyclerView.setOnTouchListener(this.touchListener);
            this.reset();
        }
    }

    /**
     * Vertical wins when the layout manager can scroll both ways, and a missing layout manager
     * leaves orientation and offsets as they were. Cancelling a running animator also runs its end
     * listener, which reports a page and copies the offsets before they are zeroed below.
     */
    public void reset() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (null != layoutManager) {
            if (layoutManager.canScrollVertically()) {
                this.orientation = PageSnapHelper.Orientation.VERTICAL;
            } else if (layoutManager.canScrollHorizontally()) {
                this.orientation = PageSnapHelper.Orientation.HORIZONTAL;
            } else {
                this.orientation = PageSnapHelper.Orientation.NULL;
            }

            if (null != this.animator) {
                this.animator.cancel();
            }

            this.startHorizontalOffset = 0;
            this.startVerticalOffset = 0;
            this.horizontalOffset = 0;
            this.verticalOffset = 0;
        }
    }

    /**
     * Without an animator, onFling(0, 0) is called to create one, which also starts an animation
     * back to the start page that the lines below retarget. Example: width 1080 and index 2 give
     * an end of 2160; if the offset already equals the end, no new range is started.
     */
    public void snapToPage(int index) {
        if (null == this.animator) {
            this.flingListener.onFling(0, 0);
        }

        if (null != this.animator) {
            int start = this.orientation == PageSnapHelper.Orientation.VERTICAL ? this.verticalOffset : this.horizontalOffset;
            int end = this.orientation == PageSnapHelper.Orientation.VERTICAL ? this.recyclerView.getHeight() * index : this.recyclerView.getWidth() * index;
            if (start != end) {
                this.animator.setIntValues(start, end);
                this.animator.start();
            }
        }

    }

    /**
     * Integer division rounds down, so an offset of 1500 in a 1080-wide view is page 1; a zero
     * width or height, as before the first layout, returns 0 instead of dividing by zero.
     */
    private int getCurrentPageIndex() {
        if (this.recyclerView.getHeight() == 0 || this.recyclerView.getWidth() == 0) {
            return 0;
        }
        int currentPageIndex = this.orientation == PageSnapHelper.Orientation.VERTICAL ? this.verticalOffset / this.recyclerView.getHeight() : this.horizontalOffset / this.recyclerView.getWidth();
        return currentPageIndex;
    }

    /**
     * Uses the start offsets instead, giving the base page that onFling steps from.
     */
    private int getStartPageIndex() {
        if (this.recyclerView.getHeight() == 0 || this.recyclerView.getWidth() == 0) {
            return 0;
        }
        int currentPageIndex = this.orientation == PageSnapHelper.Orientation.VERTICAL ? this.startVerticalOffset / this.recyclerView.getHeight() : this.startHorizontalOffset / this.recyclerView.getWidth();
        return currentPageIndex;
    }

    public void setOnPageChangeListener(PageSnapHelper.PageChangeListener listener) {
        this.pageListener = listener;
    }

    public class PageTouchListener implements View.OnTouchListener {
        public PageTouchListener() {
        }

        /**
         * Action 1 is ACTION_UP and 3 is ACTION_CANCEL, which end the gesture. Returning false
         * leaves the event to RecyclerView, so normal dragging still works.
         */
        public boolean onTouch(View v, MotionEvent event) {
            if (PageSnapHelper.this.idle) {
                PageSnapHelper.this.idle = false;
                PageSnapHelper.this.startVerticalOffset = PageSnapHelper.this.verticalOffset;
                PageSnapHelper.this.startHorizontalOffset = PageSnapHelper.this.horizontalOffset;
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                PageSnapHelper.this.idle = true;
            }

            return false;
        }
    }

    public class PageScrollListener extends RecyclerView.OnScrollListener {
        public PageScrollListener() {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is SCROLL_STATE_IDLE. Example: in a 1080-wide view the threshold is 540, so
            // moving forward 600 gives velocityX 1000 and the next page, while moving 400 leaves 0
            // and snaps back to the start page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && PageSnapHelper.this.orientation != PageSnapHelper.Orientation.NULL) {
                boolean needScroll;
                int velocityY;
                int velocityX;
                if (PageSnapHelper.this.orientation == PageSnapHelper.Orientation.VERTICAL) {
                    needScroll = Math.abs(PageSnapHelper.this.verticalOffset - PageSnapHelper.this.startVerticalOffset) > recyclerView.getHeight() / 2;
                    velocityY = 0;
                    velocityX = velocityY;
                    if (needScroll) {
                        velocityY = PageSnapHelper.this.verticalOffset - PageSnapHelper.this.startVerticalOffset < 0 ? -1000 : 1000;
                    }
                } else {
                    needScroll = Math.abs(PageSnapHelper.this.horizontalOffset - PageSnapHelper.this.startHorizontalOffset) > recyclerView.getWidth() / 2;
                    velocityX = 0;
                    velocityY = velocityX;
                    if (needScroll) {
                        velocityX = PageSnapHelper.this.horizontalOffset - PageSnapHelper.this.startHorizontalOffset < 0 ? -1000 : 1000;
                    }
                }

                // Both values stay zero unless the move passed half a page; onFling looks only at
                // their signs.
                PageSnapHelper.this.flingListener.onFling(velocityX, velocityY);
            }

        }

        /**
         * Scroll steps driven by the animator also pass through here, keeping the offsets equal to
         * the total scrolled.
         */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            PageSnapHelper.this.verticalOffset += dy;
            PageSnapHelper.this.horizontalOffset += dx;
            Logger.traceValuesQuietly("PageViewTAG", "onScrolled() offsetX = " + PageSnapHelper.this.horizontalOffset + "   dx = " + dx);
        }
    }

    /**
     * Installed as the view's fling listener, so real flings land here too; only the velocity's
     * sign matters, and returning true stops RecyclerView from running its own fling.
     */
    public class PageFlingListener extends RecyclerView.OnFlingListener {
        public PageFlingListener() {
        }

        public boolean onFling(int velocityX, int velocityY) {
            if (PageSnapHelper.this.orientation == PageSnapHelper.Orientation.NULL) {
                return false;
            } else {
                // The target is relative to where the gesture began, so one gesture moves at most
                // one page.
                int start = PageSnapHelper.this.getStartPageIndex();
                int velocity;
                int _velocityX;
                if (PageSnapHelper.this.orientation == PageSnapHelper.Orientation.VERTICAL) {
                    // Here velocity holds the current offset and _velocityX the target offset, the
                    // range the animator runs through.
                    velocity = PageSnapHelper.this.verticalOffset;
                    if (velocityY < 0) {
                        --start;
                    } else if (velocityY > 0) {
                        ++start;
                    }

                    _velocityX = start * PageSnapHelper.this.recyclerView.getHeight();
                } else {
                    velocity = PageSnapHelper.this.horizontalOffset;
                    if (velocityX < 0) {
                        --start;
                    } else if (velocityX > 0) {
                        ++start;
                    }

                    _velocityX = start * PageSnapHelper.this.recyclerView.getWidth();
                }

                // A negative target is raised to 0, so moving back from page 0 stays on page 0.
                if (_velocityX < 0) {
                    _velocityX = 0;
                }

                // The first call builds the animator with a 300 ms duration and both listeners;
                // later calls cancel the running one and only change its range.
                if (null == PageSnapHelper.this.animator) {
                    PageSnapHelper.this.animator = new ValueAnimator();
                    PageSnapHelper.this.animator = ValueAnimator.ofInt(velocity, _velocityX);
                    PageSnapHelper.this.animator.setDuration(300L);
                    PageSnapHelper.this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The animated value is an absolute offset while scrollBy takes a
                            // delta, so each frame scrolls by the gap between it and the offset
                            // tracked in onScrolled.
                            int value = ((Integer) animation.getAnimatedValue()).intValue();
                            if(PageSnapHelper.this.orientation == PageSnapHelper.Orientation.VERTICAL) {
                                int dy = value - PageSnapHelper.this.verticalOffset;
                                PageSnapHelper.this.recyclerView.scrollBy(0, dy);
                            } else {
                                int dx = value - PageSnapHelper.this.horizontalOffset;
                                PageSnapHelper.this.recyclerView.scrollBy(dx, 0);
                            }

                        }
                    });
                    PageSnapHelper.this.animator.addListener(new AnimatorListenerAdapter() {
                        // Also runs when the animation is cancelled by a new fling or by reset. It
                        // reports the page for the offset reached, stops any scroll still running,
                        // and makes this offset the base for the next gesture.
                        public void onAnimationEnd(Animator animation) {
                            if (PageSnapHelper.this.pageListener != null) {
                                PageSnapHelper.this.pageListener.onPageSelected(PageSnapHelper.this.getCurrentPageIndex());
                            }

                            PageSnapHelper.this.recyclerView.stopScroll();
                            PageSnapHelper.this.startVerticalOffset = PageSnapHelper.this.verticalOffset;
                            PageSnapHelper.this.startHorizontalOffset = PageSnapHelper.this.horizontalOffset;
                        }
                    });
                } else {
                    // Cancelling runs the end listener first, so the page reached so far is
                    // reported before the new range starts.
                    PageSnapHelper.this.animator.cancel();
                    PageSnapHelper.this.animator.setIntValues(velocity, _velocityX);
                }

                PageSnapHelper.this.animator.start();
                return true;
            }
        }
    }

    /**
     * Receives the page a snap ended on, computed as the offset divided by the page size.
     */
    public interface PageChangeListener {
        void onPageSelected(int page);
    }

    /**
     * NULL marks a layout manager that scrolls neither way; the scroll listener then does nothing
     * and onFling returns false.
     */
    enum Orientation {
        HORIZONTAL,
        VERTICAL,
        NULL;

        private Orientation() {
        }
    }
}
