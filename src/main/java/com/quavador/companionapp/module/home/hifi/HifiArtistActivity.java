/*
 * Shows hi-fi artist groups as tabs over a pager, with one HifiArtistFragment per group. The
 * groups are fetched once in onCreate. On success, setupTabs fills the groups and fragments lists
 * in the same order, so a group's index is also its tab and page index. The popup opened from the
 * pop icon lists the same groups in a grid, highlights the current page and moves the pager to the
 * tapped group. If the fetch fails, no tabs or pages are built and the popup grid is empty.
 */
package com.quavador.companionapp.module.home.hifi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.hifi.ArtistGroup;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/music/activity/hifi/artist")
public class HifiArtistActivity extends BaseActivity {

    @BindView(R.id.id_activity_header)
    RelativeLayout header;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.shadow)
    View shadow;

    private ArtistPagerAdapter pagerAdapter;

    /**
     * Kept parallel to groups: fragments.get(i) is the page for groups.get(i).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ArtistGroup> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        loadArtistGroups();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hifi_artist;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void loadArtistGroups() {
        // The loading dialog closes in both callbacks. On failure only a toast is shown and
        // setupTabs never runs.
        showLoadingDialog("");
        DcaSdk.getHifiManager().getArtistGroupList(new Callback<List<ArtistGroup>>() {
            @Override
            public void onSuccess(List<ArtistGroup> artistGroups) {
                dismissLoadingDialog();
                Log.d("HifiArtistActivity", "onSuccess: " + artistGroups.size());
                // Appended rather than replaced. This runs once per activity, so groups ends up
                // holding exactly the fetched list.
                groups.addAll(artistGroups);
                setupTabs();
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoadingDialog();
                Log.e("HifiArtistActivity", "onFailure: " + i + ", " + s);
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupTabs() {
        for (int i = 0; i < groups.size(); i ++) {
            fragments.add(HifiArtistFragment.newInstance(groups.get(i).getName(),
                    groups.get(i).getId()+"", groups.get(i).getImage()));
            tabLayout.addTab(tabLayout.newTab());
        }
        // With autoRefresh true, the TabLayout rebuilds its tabs from whatever adapter the pager
        // gets, including the one set below. That rebuild discards the tabs added in the loop.
        tabLayout.setupWithViewPager(viewPager, true);

        pagerAdapter = new ArtistPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_selected));

        // setupWithViewPager replaces the tabs, so titles are set afterwards
        for (int i = 0; i < groups.size(); i ++) {
            // ArtistPagerAdapter supplies no page titles, so the rebuilt tabs start blank.
            // getTabAt(i) matches groups.get(i) because there is one page per group.
            tabLayout.getTabAt(i).setText(groups.get(i).getName());
        }
    }

    @OnClick(R.id.back)
    public void backPressed() {
        finish();
    }

    @OnClick(R.id.pop_icon)
    public void showPopWindow() {
        Log.d("HifiArtistActivity", "showPopWindow: ");

        // A new popup and adapter are built on each tap, so the highlight reflects whichever page
        // is showing at that moment.
        View popView = LayoutInflater.from(this).inflate(R.layout.hifi_pop_artist, null, false);

        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        GridView gridView = popView.findViewById(R.id.grid_view);


        gridView.setAdapter(new ArtistGridAdapter(this, groups, viewPager.getCurrentItem()));
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Grid position equals group index, which equals page index, so no lookup is needed.
            viewPager.setCurrentItem(position);
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(header);
        // These flags are set after showing, and update() applies them to the popup that is
        // already visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.update();

        // The shadow view appears with the popup and is hidden by its dismiss listener, whether
        // the popup closes from a tap on a group or a tap outside it.
        shadow.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(() -> shadow.setVisibility(View.GONE));
    }


    /**
     * Serves the prebuilt fragments by position. A null list counts as zero pages.
     */
    static class ArtistPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        ArtistPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Popup grid of group names. selectedIndex is fixed at construction, and setData replaces the
     * list without notifying the grid.
     */
    static class ArtistGridAdapter extends BaseAdapter {

        private Context context;
        private List<ArtistGroup> groups;

        private int selectedIndex = 0;

        public ArtistGridAdapter(Context context, List<ArtistGroup> groups, int selectedIndex) {
            this.context = context;
            this.groups = groups;
            this.selectedIndex = selectedIndex;
        }

        public void setData(List<ArtistGroup> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hifi_artist_pop_grid_item, parent, false);
            TextView tv = convertView.findViewById(R.id.pop_title);
            tv.setText(groups.get(position).getName());
            // The current page's group gets the selected background and white text. Every other
            // cell gets the unselected style.
            if (selectedIndex == position) {
                tv.setBackground(context.getResources().getDrawable(R.drawable.shape_pop_select));
                tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tv.setBackground(context.getResources().getDrawable(R.drawable.shape_pop_unselect));
                tv.setTextColor(context.getResources().getColor(R.color.color_text_h2));
            }
            return convertView;
        }
    }

}
