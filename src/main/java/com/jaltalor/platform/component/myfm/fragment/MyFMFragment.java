/*
 * Hosts the personal FM screen: a ViewPager with an optional top news tab followed by one tab per
 * channel, a header with the date and a greeting, and a background that follows the selected
 * channel's cover. Channels are fetched asynchronously after the header is set up. Only when they
 * arrive is the adapter built and the starting page chosen from the arguments and the player's
 * queue. The fragment also owns the presenters its pages share, together with the subscription set
 * they are created with, which is destroyed along with the view.
 */
package com.jaltalor.platform.component.myfm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.channel.ChannelListResponse;
import com.jaltalor.platform.binding.MyFMFragmentBinding;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.component.myfm.presenter.RadioPresenter;
import com.jaltalor.platform.component.myfm.presenter.TrackPresenter;
import com.jaltalor.platform.channel.ChannelLoader;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyFMFragment extends BindingFragment<MyFMFragmentBinding> implements StatusBarCompat.StatusFontIcon, BasePagerFragment.CurrentIndexProvider {

    private SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private List<ChannelListResponse.ChannelItem> channels;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * This is read from the arguments in setupViewPager. It decides whether page 0 is the top news
     * tab, and so sets the offset between page indexes and channel indexes.
     */
    private boolean showTopNews = true;
    private TrackPresenter trackPresenter;
    private RadioPresenter radioPresenter;

    private BasePagerFragment.PageSelectionListener pageListener = new BasePagerFragment.PageSelectionListener() {

        // Returns null before the adapter exists and for pages the adapter has destroyed, and the
        // listener skips those.
        @Override
        protected Fragment getFragment(int position) {
            if (pagerAdapter != null)
                return pagerAdapter.getCachedFragment(position);
            return null;
        }
    };

    @Override
    protected LoadingLayout createLoadingLayout() {
        LoadingLayout loadingLayout = LoadingLayout.wrap(bindingView.viewPager);
        loadingLayout.setLoadingView(R.layout.jaltalor_loading_layout_loading_white);
        return loadingLayout;
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_my_fm;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header setup attaches the page listener before any adapter exists, so selection changes
        // after the channels load already reach the pages.
        setupTitleBar();
        setupHeader();
        loadChannels();
    }

    @Override
    public void onDestroyView() {
        subscriptions.destroySubscription();
        super.onDestroyView();
    }

    private void loadChannels() {
        ChannelLoader loader = new ChannelLoader(this, new ChannelLoader.Callback() {
            @Override
            public void onLoaded(List<ChannelListResponse.ChannelItem> channels) {
                getLoadingLayout().showContent();
                MyFMFragment.this.channels = channels;
                setupViewPager(MyFMFragment.this.channels);
            }

            @Override
            public void onError(String msg) {
                // A failed channel load leaves no adapter, so no pages or presenters are ever
                // created.
                getLoadingLayout().showError();
            }
        });
        loader.load();
    }

    private void setupHeader() {
        bindingView.dateText.setText(String.format("%s  %s", getWeekdayName(), getGreetingWord()));
        bindingView.viewPager.addOnPageChangeListener(pageListener);
    }

    @Override
    public int getCurrentIndex() {
        // Lets child pages ask which page is current, and BasePagerFragment compares the answer
        // with its own pageIndex.
        return pageListener.getCurrentIndex();
    }

    private void setupTitleBar() {
        CommonTitleView.TitleStyle titleItem = CommonTitleView.createDefaultStyle("私人FM");
        titleItem.moreIconResId = 0;
        bindingView.titleView.applyStyle(titleItem);
        bindingView.titleView.setActivity(getActivity());
    }

    public static class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Tabs must be added before the adapter is set on the pager, because getItem and getCount
         * read this list directly.
         */
        private final List<TabInfo> tabs = new ArrayList<>();
        private SparseArray<Fragment> fragmentCache;

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
            // getCount is 0 at this point because no tab has been added yet, so this only sets an
            // initial capacity.
            fragmentCache = new SparseArray<>(getCount());
        }

        @Override
        public Fragment getItem(int position) {
            // Type 1 makes a top news page and any other type makes a channel page. The position
            // is passed on, and ChannelFragment stores it as its pageIndex.
            if (tabs.get(position).type == 1) {
                return TopNewsFragment.newInstance(tabs.get(position).channelId, position);
            } else {
                return ChannelFragment.newInstance(tabs.get(position).channelId, position);
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        public String getTabTitle(int position) {
            if (position < tabs.size() && position >= 0) {
                return tabs.get(position).title;
            }
            return null;
        }

        public void addTab(int type, String id, String title) {
            tabs.add(new TabInfo(type, id, title));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Records each live fragment by position so the page listener can reach it, and
            // destroyItem drops the entry again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragmentCache.remove(position);
        }

        public Fragment getCachedFragment(int position) {
            return fragmentCache.get(position);
        }
    }

    public void setupViewPager(List<ChannelListResponse.ChannelItem> channels) {
        showTopNews = getArguments().getBoolean("showTopNews", true);
        String selectedTrackId = getArguments().getString("selectedTrackId");
        int pageType = getArguments().getInt("pageType");
        Logger.debugValues("MyFmFragment", "initViewPager", selectedTrackId, pageType);

        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        // The top news tab carries selectedTrackId in its channelId slot and sits at page 0, which
        // shifts every channel one page to the right.
        if (showTopNews)
            pagerAdapter.addTab(1, selectedTrackId, "听头条");
        for (ChannelListResponse.ChannelItem channel : channels) {
            pagerAdapter.addTab(2, channel.getChannelId(), channel.getChannelName());
        }
        bindingView.viewPager.setAdapter(pagerAdapter);
        bindingView.tabLayout.setupWithViewPager(bindingView.viewPager);

        // With pageType -1, which is what opening the page for a playing queue passes, the page is
        // chosen from the queue type. Example: with the top news tab shown, a playing channel
        // found at list index 2 opens page 3, and a channel that is not found leaves the pager
        // where it is. pageType 1 forces page 0, and any other value keeps the default page.
        if (pageType == -1) {
            byte queueInfoType = PlayerManager.getInstance().getQueueType();
            // 21: top news queue, 20: channel queue
            if (queueInfoType == 21) {
                // Page 0 is the top news tab only when showTopNews is set. Otherwise this selects
                // the first channel.
                bindingView.viewPager.setCurrentItem(0);
            } else if (queueInfoType == 20) {
                int channelIndex = indexOfChannel(channels, getPlayingChannelId());
                if (channelIndex >= 0) {
                    bindingView.viewPager.setCurrentItem(channelIndex + getTopNewsOffset());
                }
            }
        } else if (pageType == 1) {
            bindingView.viewPager.setCurrentItem(0);
        }
    }

    private int getTopNewsOffset() {
        return showTopNews ? 1 : 0;
    }

    private int indexOfChannel(List<ChannelListResponse.ChannelItem> channels, String channelId) {
        // An empty or null id, or a missing list, gives -1, the same result as no match.
        if (TextUtils.isEmpty(channelId) || channels == null) {
            return -1;
        }

        for (int i = 0; i < channels.size(); i++) {
            if (channelId.equals(channels.get(i).getChannelId())) {
                return i;
            }
        }
        return -1;
    }


    public String getPlayingChannelId() {

        String tag = PlayerManager.getCurrentTag();

        if (tag != null) {
            // Takes the part after the separator, so "a___7" gives "7". A tag with no separator,
            // or with more than one, is returned whole, because split then yields one part or
            // three or more.
            String[] split = tag.split("___");
            return split.length == 2 ? split[1] : tag;
        }
        return tag;
    }

    public void loadBackground(String url) {
        ImageLoader.with(getContext())
                .load(url)
                .error(R.mipmap.jaltalor_bg_my_fm_1)
                .placeholder(R.mipmap.jaltalor_bg_my_fm_1)
                .crossFade(500)
                .into(bindingView.backgroundImage);
    }

    public String getChannelIdAt(int pageIndex) {
        // This returns the channel's cover URL rather than its id, and ChannelFragment passes it
        // straight to loadBackground. Example: with the top news tab shown, page 3 reads channel
        // 2, while page 0 gives -1 and so returns null.
        int channelIndex = pageIndex - getTopNewsOffset();
        if (channels != null && channelIndex >= 0 && channelIndex < channels.size()) {
            return channels.get(channelIndex).getCoverUrl();
        }
        return null;
    }

    public static class TabInfo {
        public int type;
        public String channelId;
        public String title;

        public TabInfo(int type, String channelId, String title) {
            this.type = type;
            this.channelId = channelId;
            this.title = title;
        }
    }


    public TrackPresenter getTrackPresenter() {
        // A single presenter serves every channel page, and it is built on this fragment's
        // subscriptions.
        if (trackPresenter == null)
            trackPresenter = new TrackPresenter(subscriptions);
        return trackPresenter;
    }

    public RadioPresenter getRadioPresenter(RadioPresenter.TopNewsCallback callback) {
        if (radioPresenter == null)
            radioPresenter = new RadioPresenter(subscriptions);

        // Each call replaces the listener, so only the most recent caller receives results.
        radioPresenter.setListener(callback);

        return radioPresenter;
    }

    //公共工具/////////////////////////////////////////////////////////////////////////////////////////

    private String getGreetingWord() {
        // Hours 0 to 5 and 21 to 23 share the same greeting. For example, 13:00 falls in the 12 to
        // 13 range and gets the third greeting.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "晚安";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "午安";
        } else if (hour < 18) {
            return "下午好";
        } else if (hour < 21) {
            return "晚上好";
        } else {
            return "晚安";
        }
    }

    private String getWeekdayName() {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
        // Sunday-first array.
        return weekDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A pageType of -1 asks setupViewPager to choose the page by the player's queue, and 1 forces
     * the first page. selectedTrackId only feeds the top news tab.
     */
    public static MyFMFragment newInstance(String selectedTrackId, int pageType, boolean showTopNews) {
        MyFMFragment fragment = new MyFMFragment();
        Bundle args = new Bundle();
        args.putString("selectedTrackId", selectedTrackId);
        args.putInt("pageType", pageType);
        args.putBoolean("showTopNews", showTopNews);
        fragment.setArguments(args);
        return fragment;
    }
}
