/*
 * Supplies a ViewPager with pages taken straight from a list of Fragments, by index, and lets that
 * list be swapped at runtime. getItemPosition always reports POSITION_NONE, so a
 * notifyDataSetChanged after setFragments makes the pager drop every current page and ask for all
 * of them again. As a result the new list is shown rather than previously created fragments.
 */
package com.quavador.companionapp.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

public class HomeContentAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fm;
    private List<Fragment> fragments;



    public HomeContentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;

    }


    /**
     * FragmentStatePagerAdapter calls this only when it has no live fragment for the position. The
     * instance is returned from the list as it is, not newly created.
     */
    @Override
    public Fragment getItem(int position) {

        Log.i("HomeContentAdapter", "getItem : " + position);

        Log.i("HomeContentAdapter", "getItem : " + fragments.get(position));
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i("HomeContentAdapter", "instantiateItem : " + position);

        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<Fragment> data) {
        this.fragments = data;
        notifyDataSetChanged();
    }
}
