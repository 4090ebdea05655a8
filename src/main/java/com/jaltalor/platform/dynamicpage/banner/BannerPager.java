/*
 * Shows a list of items as swipeable pages inside a ViewPager that it creates itself, and can move
 * to the next page every few seconds. setPages copies the data and installs a new adapter. For
 * each page, the adapter asks the provider for a holder, builds the view, binds it to its item and
 * forwards taps to the click listener. start posts the advance task on this view's message queue
 * and stop removes it. Detaching from the window also stops it.
 */
package com.jaltalor.platform.dynamicpage.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltalor.platform.dynamicpage.holder.ViewHolder;
import com.jaltalor.platform.dynamicpage.holder.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片页。
 */
public class BannerPager extends FrameLayout {
    /**
     * Delay between automatic page moves, in milliseconds, so 3000 is 3 seconds.
     */
    private static final long INTERVAL = 3000L;
    private final ViewPager viewPager;
    private final List<Object> pages = new ArrayList<>();
    private ViewHolderProvider provider;
    private BannerPageClickListener clickListener;
    private boolean running;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nowhere to move, so the task ends without reposting
            // itself. start must be called again to resume the loop.
            if (running && pages.size() > 1) {
                // Wraps to the first page. With 3 pages, index 2 becomes (2 + 1) % 3 = 0, and the
                // pager smooth-scrolls back.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Copies the items into pages, so later changes to the caller's list are not seen, and null
     * data gives an empty pager. Every page is built with the provider, so it must be non-null
     * whenever data has items.
     */
    public void setPages(List<?> data, ViewHolderProvider provider) {
        this.provider = provider;
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        // A new adapter each time makes the ViewPager build its pages again from the new list.
        viewPager.setAdapter(new BannerAdapter());
    }

    public void start() {
        // Removing any pending task first keeps repeated start calls from posting it twice.
        stop();
        running = true;
        postDelayed(nextPage, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(nextPage);
    }

    public void setBannerBgColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewHolder holder = provider.createHolder();
            View view = holder.createView(container.getContext());
            // The adapter position is also the index into pages.
            holder.bindView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the pages were built
                    // still gets the tap. The position is the one captured when the page was
                    // built.
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
