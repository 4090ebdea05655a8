/*
 * Stand-in for GraceViewPager's adapter (com.lancewu.graceviewpager, not served): a PagerAdapter over a
 * list that makes each page's view with instantiateItemView(parent, item, position) and fills it with
 * bindItemView(view, item, position, isActivated) (the names the app's subclasses override). A data change
 * rebuilds the pages.
 */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {
    private final List<T> items;

    public GracePagerAdapter(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    protected abstract View instantiateItemView(@NonNull ViewGroup parent, T item, int position);

    protected abstract void bindItemView(@NonNull View itemView, T item, int position, boolean isActivated);

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = instantiateItemView(container, items.get(position), position);
        bindItemView(view, items.get(position), position, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
