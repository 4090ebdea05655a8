/*
 * Loads the channel list through ChannelListLoader and shows it by replacing its content with a
 * channel page fragment. onActivityCreated first shows any cached channels, then starts a refresh;
 * results come back through the ChannelListCallback methods. Once cached content is shown,
 * hasCacheView keeps later load errors from covering it unless the error comes from the cache. The
 * child page comes from the PageFragmentFactory router when one is set, otherwise from
 * ChannelMusicFragment; onStart and onStop start and stop timer "1".
 */
package com.jaltalor.platform.ui.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.MusicBinding;
import com.jaltalor.platform.common.cache.CacheChannels;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.content.loader.ChannelListLoader;
import com.jaltalor.platform.data.service.TimingTracker;
import com.jaltalor.platform.flavor.PageFragmentFactory;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.presenter.voice.VoiceLaunch;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载频道列表并展示音乐频道页
 */
public class MusicFragment extends BindingFragment<MusicBinding> implements ChannelListLoader.ChannelListCallback {

    /**
     * Set only by loadCache when cached data exists, and never reset here.
     */
    private boolean hasCacheView = false;
    /**
     * Resolved lazily by getPageConfig and then reused.
     */
    private JaltalorMusicFragment.PageConfig pageConfig = null; //页面配置信息
    private ChannelListLoader viewModel;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_music;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return LoadingLayout.wrap(bindingView.contentContainer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before loadCache, which reads the cached channels from it.
        viewModel = new ChannelListLoader(this, getContext(), this);
        loadCache();
        setLoadingLayoutRetryListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // The retry button shows the loading view and calls refresh(true), while the first
                // load calls refresh().
                showLoading();
                viewModel.refresh(true);
            }
        });
        viewModel.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        TimingTracker.getTimer("1")
                .start();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimingTracker.getTimer("1")
                .stop();
    }

    /**
     * 替换音乐页
     */
    private void replaceMusicFragment(ArrayList<ChannelInfo> channelList) {
        Logger.traceValuesQuietly("JaltalorMusicFragment", "replaceMusicFragment()");
        Fragment fragment = getChildrenFragment(channelList);
        // When hosted by a JaltalorActivity, the page is also put on that activity's fragment
        // stack.
        if (getActivity() instanceof JaltalorActivity) {
            ((JaltalorActivity) getActivity()).getJaltalorActivityHelper().addFragmentToStack(fragment);
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_music_root, fragment)
                .commitAllowingStateLoss();
    }

    protected Fragment getChildrenFragment(ArrayList<ChannelInfo> channelList) {
        // Both creation paths receive the same config, so a custom router sees the default values
        // too.
        JaltalorMusicFragment.PageConfig pageConfig = getPageConfig();
        Fragment fragment;
        if (PageFragmentFactory.Holder.router != null) {
            fragment = PageFragmentFactory.Holder.router.createPageFragment(channelList, pageConfig);
        } else {
            fragment = ChannelMusicFragment.newInstance(channelList, pageConfig);
        }
        return fragment;
    }

    private JaltalorMusicFragment.PageConfig getPageConfig() {
        if (pageConfig != null) {
            return pageConfig;
        }
        if (getArguments() != null) {
            pageConfig = (JaltalorMusicFragment.PageConfig) getArguments().getSerializable("pageConfig");
        }
        // Without a config in the arguments, the default shows the back button and the status bar.
        if (pageConfig == null) {
            pageConfig = new JaltalorMusicFragment.PageConfig()
                    .setShowBackBtn(true)
                    .setShowStateBar(true);
        }
        return pageConfig;
    }

    /**
     * 只展示 音乐页 所做动画
     */
    public void startFragment(Fragment from, Fragment to) {
        int flipIn = R.anim.jaltalor_slide_in_from_right;
        int flipOut = R.anim.jaltalor_slide_out_to_right;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The animations cover enter, exit, pop enter and pop exit: the new page slides in from
        // the right, the current one uses the cache animation, and going back slides the page out
        // to the right. The back stack entry lets Back undo the add, and hide keeps the old
        // fragment's state.
        transaction.setCustomAnimations(flipIn, R.anim.jaltalor_open_fragment_cache, 0, flipOut)
                .add(R.id.layout_fragment_music_root, to)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack("jaltalorMusic");
        transaction.hide(from);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showErrorView(String errorMsg, boolean showFromCache) {
        // Without cached content every error is shown; with it, only errors flagged as coming from
        // the cache are shown, and the cached page stays.
        if (!hasCacheView || showFromCache) {
            showError(errorMsg);
        }
    }

    @Override
    public void showSuccessView(ArrayList<ChannelInfo> channelList) {
        // Every success replaces the child page, so a cache hit followed by a network result
        // replaces it twice.
        showContentView();
        replaceMusicFragment(channelList);

        VoiceLaunch.reset();
    }

    @Override
    public void showEqualCacheView(ArrayList<ChannelInfo> channelList) {
        // Does nothing when the loading layout reports empty; otherwise the cached channels are
        // shown again.
        if (getLoadingLayout().isEmpty()) {
            return;
        }
        loadCache();
    }

    public void loadCache() {
        CacheChannels cachedData = viewModel.getCachedChannels();
        if (cachedData != null) {
            hasCacheView = true;
            ArrayList<ChannelInfo> channelList = new ArrayList<>();
            List<ChannelInfo> channelInfoList = GsonHelper.fromJsonArray(cachedData.channelList, ChannelInfo.class);
            // A failed parse leaves the list empty, and showSuccessView still runs, giving a page
            // with no channels.
            if (channelInfoList != null) {
                channelList.addAll(channelInfoList);
            }
            Logger.traceValuesQuietly("JaltalorMusicFragment cache load success.");
            showSuccessView(channelList);
        }
    }
}
