/*
 * Base for marquee adapters: it holds the item list, counts items and fetches them by index, and
 * leaves row creation and binding to subclasses through createView and bindView.
 */
package com.jaltalor.platform.component.myfm.view;

import android.view.View;

import java.util.List;

public abstract class MarqueeBaseAdapter<T> {
    private MarqueeListener listener;
    protected List<T> items;

    public MarqueeBaseAdapter(List<T> tracks) {
        items = tracks;
        // The list is stored before the check, and a null or empty list throws, so construction
        // succeeds only with at least one item.
        if (tracks == null || tracks.isEmpty()) {
            throw new RuntimeException("Nothing to Show With XMarqueeView");
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int i) {
        return items.get(i);
    }

    public void setListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public abstract View createView(XMarqueeView marqueeView);

    public abstract void bindView(View parent, View view, int i);

    public interface MarqueeListener {
    }
}
