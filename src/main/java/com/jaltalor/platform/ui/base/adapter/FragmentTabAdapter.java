/*
 * Pager adapter over fragments added in order along with their titles. addFragment appends to both
 * lists together, so index i of each belongs to the same page.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public String getTitle(int position) {
        // Returns null for a position past the title list instead of throwing.
        return titles.size() > position ? titles.get(position) : null;
    }

    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    public List<String> getTitles() {
        // Returns the field itself, so changes to the returned list change what getTitle returns.
        return titles;
    }
}
