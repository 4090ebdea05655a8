/*
 * Shows search results for a key in three tabs, each a SearchDetailMusicFragment held in a
 * ViewPager. The key arrives in the "SearchKey" extra, is put into the edit field and passed to
 * the DetailPresenter's search. Results come back through the DetailView setters, which hand each
 * list to its fragment and reveal the tab row. Tab taps and page swipes both end in selectTab,
 * which recolours the tab labels and moves the pager, and the tabClicked flag keeps the two paths
 * from triggering each other. Pressing Enter in the edit field runs a new search on the same
 * screen.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.FragmentAdapter;
import com.quavador.companionapp.bean.SearchBean;
import com.quavador.companionapp.fragment.SearchDetailMusicFragment;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.ui.CustomEditText;
import com.quavador.dca.resource.bean.search.Hifi;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailContract;
import unnamed.DetailPresenterImpl;
import unnamed.GlobalInfo;
import unnamed.ScreenUtils;

@Route(path = "/companionapp/Activity/SearchDetailActivity")
public class SearchDetailActivity extends BaseActivity<DetailContract.DetailPresenter> implements DetailContract.DetailView {

    private static final String TAG = SearchDetailActivity.class.getSimpleName();
    /**
     * Taken from the launching intent; if the extra is absent this is null and the field starts
     * empty.
     */
    String searchKey;
    @BindView(R.id.searchdetail_vp)
    ViewPager mViewPager;
    @BindView(R.id.searchdetail_cancel)
    TextView mCancel;
    @BindView(R.id.searchdetail_et)
    CustomEditText mEditText;
    @BindView(R.id.searchdetail_music)
    TextView mMusic;
    @BindView(R.id.searchdetail_music_view)
    View mMusicView;
    @BindView(R.id.searchdetail_voice)
    TextView mVoice;
    @BindView(R.id.searchdetail_voice_view)
    View mVoiceView;
    @BindView(R.id.searchdetail_children)
    TextView mChildren;
    @BindView(R.id.searchdetail_children_view)
    View mChildrenView;
    private List<BaseFragment> fragments;
    private SearchDetailMusicFragment musicFragment;
    private SearchDetailMusicFragment voiceFragment;
    private SearchDetailMusicFragment childFragment;

    /**
     * A boxed Boolean read by the page listener; it must be assigned before any page callback, or
     * unboxing null throws.
     */
    Boolean tabClicked;
    private int currentTab;
    private List<Hifi> albums;
    private List<Hifi> songs;
    @BindView(R.id.tab)
    RelativeLayout tab;
    @BindView(R.id.rl_search_detail)
    RelativeLayout rlSearchDetail;

    public interface ResultView {
        void onHideLoading();

        void onShowLoading();

        void onToast(String msg);

        void onSaveHistorty(String key);

        void onDisplayRecycleView(Boolean active, LinearLayout mNoResult, RecyclerView recyclerView);
    }

    /**
     * Listener for one tab label; it marks the change as a tap so that the onPageSelected call
     * which setCurrentItem may trigger does not run selectTab a second time.
     */
    class TabClickListener implements View.OnClickListener {

        public TabClickListener(int i) {
            tabIndex = i;
        }

        /**
         * Field initialisers run before the constructor body, so this zero is always replaced by
         * the index passed in.
         */
        private int tabIndex = 0;

        @Override
        public void onClick(View v) {
            tabClicked = true;
            selectTab(tabIndex);
        }
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_searchdetail;
    }

    @Override
    public DetailContract.DetailPresenter initPresenter() {
        return new DetailPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, because its closing selectTab(0) moves the pager and can reach the
        // page listener.
        searchKey = getIntent().getStringExtra("SearchKey");
        tabClicked = false;
        mEditText.setText(searchKey);
        // Places the cursor after the last character of the restored key.
        mEditText.setSelection(mEditText.getText().length());
        initView();
        // This first search runs even when the key is empty and, unlike the Enter handler, does
        // not call ScreenUtils.setHistory.
        String key = mEditText.getText().toString().trim();
        mPresenter.search(key);
    }

    private void initView() {
        rlSearchDetail.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // The list must be filled before the selectTab(0) at the end of initView, since selectTab
        // takes the position modulo its size and an empty list would divide by zero.
        fragments = new ArrayList<>();
        musicFragment = new SearchDetailMusicFragment();
        voiceFragment = new SearchDetailMusicFragment();
        childFragment = new SearchDetailMusicFragment();
        fragments.add(musicFragment);
        fragments.add(voiceFragment);
        fragments.add(childFragment);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages a limit of two keeps all three fragments retained by the pager
        // whichever page is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe arrives here with tabClicked false and syncs the labels. For a tap on
                // the second tab, the flag is set, selectTab(1) calls setCurrentItem(1), this
                // callback sees true and skips, and then selectTab clears the flag.
                if (!tabClicked) {
                    selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mMusic.setOnClickListener(new TabClickListener(0));
        mVoice.setOnClickListener(new TabClickListener(1));
        mChildren.setOnClickListener(new TabClickListener(2));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.hideKeyboard(mEditText);
                finish();
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i(TAG, "keyCode:" + keyCode + ",KeyEvent:" + event.getAction());
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String key = mEditText.getText().toString().trim();
                    // Empty input only shows a toast; the keyboard is hidden in both branches and
                    // the Enter key-down is always consumed.
                    if (TextUtils.isEmpty(key)) {
                        Toast.makeText(SearchDetailActivity.this, "你当前输入为空，请正确输入搜索内容！", Toast.LENGTH_LONG).show();
                    } else {
                        // The trimmed key is passed to ScreenUtils.setHistory before the presenter
                        // is asked to search it.
                        ScreenUtils.setHistory(AppApplication.getInstance(), mEditText.getText().toString().trim());
                        mPresenter.search(key);
                    }
                    ScreenUtils.hideKeyboard(mEditText);


                    return true;
                }
                return false;
            }
        });
        mEditText.setRightPicOnclickListener(new CustomEditText.OnRightPicClickListener() {
            @Override
            public void rightPicClick() {
                mEditText.setText("");
            }
        });
        selectTab(0);
    }

    /**
     * Hands the list to the first tab's fragment and shows the tab row; the two setters below do
     * the same for the second and third tabs.
     */
    @Override
    public void setHifiData(List<SearchBean> hifiList) {
        musicFragment.setData(hifiList);
        tab.setVisibility(View.VISIBLE);
    }


    @Override
    public void setHifiSongs(List<Hifi> hifis) {
        // Only stored here; the lists shown in the tabs come through setHifiData, setYoushengData
        // and setChildData.
        this.songs = hifis;
    }

    @Override
    public void setHifiAlbums(List<Hifi> hifis) {
        this.albums = hifis;
    }

    @Override
    public void setYoushengData(List<SearchBean> youshengList) {
        voiceFragment.setData(youshengList);
        tab.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChildData(List<SearchBean> childList) {
        childFragment.setData(childList);
        tab.setVisibility(View.VISIBLE);
    }



    private void selectTab(int position) {
        currentTab = position;
        // All three labels and indicators are first reset to the default colours, and the selected
        // one is highlighted below.
        mMusicView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mMusic.setTextColor(Color.parseColor("#69696C"));
        mVoiceView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mVoice.setTextColor(Color.parseColor("#69696C"));
        mChildrenView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mChildren.setTextColor(Color.parseColor("#69696C"));

        // Runs before the flag is cleared, so the page listener still sees a tap in progress while
        // the pager moves.
        mViewPager.setCurrentItem(position);
        tabClicked = false;
        // The modulo keeps the index within the fragment count; with three fragments, positions 0
        // to 2 map to themselves and 4 would map to 1.
        switch (position % fragments.size()) {
            case 0:
                mMusicView.setBackgroundColor(Color.parseColor("#2C68FF"));
                mMusic.setTextColor(Color.parseColor("#2C68FF"));

                break;
            case 1:
                mVoiceView.setBackgroundColor(Color.parseColor("#2C68FF"));
                mVoice.setTextColor(Color.parseColor("#2C68FF"));

                break;
            case 2:
                mChildrenView.setBackgroundColor(Color.parseColor("#2C68FF"));
                mChildren.setTextColor(Color.parseColor("#2C68FF"));

                break;
        }

    }


}
