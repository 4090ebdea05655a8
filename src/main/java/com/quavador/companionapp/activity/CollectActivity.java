/*
 * Shows collected items in a ViewPager under two tab labels in the title area. onCreate calls
 * bindFloatListener, which sets up the pager, the page-change listener, the tab clicks and the
 * back icon, then selects tab 0. Page swipes and tab taps both go through selectTab, which
 * repaints the tab indicators and moves the pager. There is no presenter.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.FragmentAdapter;
import com.quavador.companionapp.fragment.CollectChildrenFragment;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/companionapp/Activity/CollectActivity")
public class CollectActivity extends BaseActivity {
    private static final String TAG = "CollectActivity";
    @BindView(R.id.collect_title)
    CommonTitle mCommonTitle;

    @BindView(R.id.collect_music)
    TextView mMusic;

    @BindView(R.id.collect_music_view)
    View mMusicView;

    @BindView(R.id.collect_vp)
    ViewPager mViewPager;

    @BindView(R.id.collect_children)
    TextView mChildren;

    @BindView(R.id.collect_children_view)
    View mChildrenView;


    /**
     * Pages handed to FragmentAdapter. Only childrenFragment is added, so the pager has one page,
     * at index 0.
     */
    private List<BaseFragment> fragments;
    private CollectChildrenFragment childrenFragment;

    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must already be bound here, since bindFloatListener uses them right away.
        bindFloatListener();
    }

    private void bindFloatListener() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        fragments = new ArrayList<>();
        childrenFragment = new CollectChildrenFragment();
        fragments.add(childrenFragment);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragments));
        // A swipe calls selectTab with the new page index, keeping the tab highlight in step with
        // the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The music label is tied to position 0 and the children label to position 1.
        mMusic.setOnClickListener(new TabClickListener(0));
        mChildren.setOnClickListener(new TabClickListener(1));
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectTab(0);
    }

    /**
     * Holds a fixed page position per tab, so each tap calls selectTab with that tab's index.
     */
    class TabClickListener implements View.OnClickListener{
        private int position = 0;
        public TabClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            selectTab(position);
        }
    }

    /**
     * Resets both tabs to the neutral background and text colours, moves the pager to pos, then
     * applies the accent colour to the tab at pos and its underline: the music tab for 0, the
     * children tab for 1.
     */
    private void selectTab(int pos){
        currentPage = pos;
        mMusicView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mMusic.setTextColor(Color.parseColor("#69696C"));
        mChildrenView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChildren.setTextColor(Color.parseColor("#69696C"));
        mViewPager.setCurrentItem(pos);
        if (pos == 0) {
            mMusicView.setBackgroundColor(Color.parseColor("#2C68FF"));
            mMusic.setTextColor(Color.parseColor("#2C68FF"));
        } else {
            mChildrenView.setBackgroundColor(Color.parseColor("#2C68FF"));
            mChildren.setTextColor(Color.parseColor("#2C68FF"));
        }

    }



    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_collect;
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns null, so this activity has no presenter.
        return null;
    }


}
