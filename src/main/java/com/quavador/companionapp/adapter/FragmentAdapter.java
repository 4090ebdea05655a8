/*
 * Supplies a caller-given list of BaseFragment pages to a ViewPager; both the page count and the
 * pages come straight from that list.
 */
package com.quavador.companionapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quavador.companionapp.sdk.basemvp.BaseFragment;

import java.util.List;

/**
 * Fragment适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    //加载新fragment实例
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Defers to FragmentPagerAdapter, which reuses a fragment already attached for this
        // position and calls getItem only when none exists.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so changing the list and calling
        // notifyDataSetChanged does not replace pages that already exist.
        return super.getItemPosition(object);
    }
}
