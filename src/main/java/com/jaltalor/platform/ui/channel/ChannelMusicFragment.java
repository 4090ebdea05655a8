/*
 * Shows a tabbed pager of the channels passed in as serialized arguments, under a custom title bar
 * and status bar. onCreateView reads the page config, picks a gray or white style from a skin
 * color, builds the title bar and registers a player listener that animates the play-entrance
 * icon. onActivityCreated then wires the title-bar clicks, builds the pager, subscribes to login
 * and profile events, loads the avatar and refreshes the playlist profile once per process. The
 * title bar must exist before setupPager runs, because loadChannels calls updateLoginState, which
 * does nothing while titleBar is null. Search, voice and user-logo actions are forwarded to the
 * current ChannelFragment through onItemClick.
 */
package com.jaltalor.platform.ui.channel;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.imagecore.transformations.CropCircleTransformation;
import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.ChannelMusicBinding;
import com.jaltalor.platform.common.player.PlaylistObserver;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserManagerImpl;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.player.audio.core.PlayerListener;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.presenter.voice.VoiceLaunch;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOS;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.FragmentTabAdapter;
import com.jaltalor.platform.ui.skin.SkinManager;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.widget.tab.SlidingTabLayout;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.permission.Permission;
import com.jaltalor.platform.util.permission.PermissionDeniedException;
import com.jaltalor.platform.util.permission.PermissionHelper;
import com.jaltalor.platform.util.playback.TrackListener;
import com.jaltalor.rxcore.functions.Action1;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐频道内容页
 */
public class ChannelMusicFragment extends BindingFragment<ChannelMusicBinding> {

    protected FragmentTabAdapter pagerAdapter;
    /**
     * Index of the main channel, set by loadChannels; used as the pager's first selected item.
     */
    private int currentIndex;
    /**
     * Fragment of the main channel, set by loadChannels; stays null when the channel list is
     * empty, so every click handler checks it first.
     */
    protected ChannelFragment currentPage;

    private ArrayList<ChannelInfo> channelList;

    private JaltalorMusicFragment.PageConfig pageConfig; //页面配置数据

    /**
     * Created by setupTitleBar in onCreateView; the player listener and all click handlers
     * dereference it, so they must not run before that.
     */
    private TitleBar titleBar;
    private View tabHeadView;

    /**
     * Built when the fragment is constructed but touches titleBar, so it is only registered after
     * setupTitleBar and is removed in onDestroyView. It acts only while the play entrance is
     * visible and its drawable is an AnimationDrawable, starting or stopping that animation.
     */
    private PlayerListener playerListener = new TrackListener(new TrackListener.PlaybackCallback() {
        @Override
        public void onPlaybackStarted() {
            if (titleBar.playEntrance.getVisibility() == View.VISIBLE) {
                Drawable drawable = titleBar.playEntrance.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
            }
        }

        @Override
        public void onPlaybackStopped() {
            if (titleBar.playEntrance.getVisibility() == View.VISIBLE) {
                Drawable drawable = titleBar.playEntrance.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
        }
    });
    /**
     * Static, so it outlives this fragment and survives later instances in the same process;
     * initPlayer uses it to refresh the playlist profile once.
     */
    private static boolean playerInited;

    /**
     * The keys "channelData" and "pageConfig" are read back by loadChannels and onCreateView; both
     * values go through the Bundle as Serializable.
     */
    public static ChannelMusicFragment newInstance(ArrayList<ChannelInfo> channelList, JaltalorMusicFragment.PageConfig pageConfig) {
        ChannelMusicFragment musicFragment = new ChannelMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelData", channelList);
        bundle.putSerializable("pageConfig", pageConfig);
        musicFragment.setArguments(bundle);
        return musicFragment;
    }

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_content_music;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout here and sets bindingView, which every following line
        // uses.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            pageConfig = (JaltalorMusicFragment.PageConfig) getArguments().getSerializable("pageConfig");
        }
        /**
         *  判断statusBar以及title的颜色风格  false : 白色    true : 灰色
         */
        boolean isLight = false;
        // Without a page config the style stays white whatever the skin color; otherwise gray is
        // chosen only when isLightColor finds all three channels at 128 or above.
        isLight = pageConfig != null
                && isLightColor(SkinManager.getColorById(2001));

        bindingView.statusBar.setStatus(StatusBarCompat.getInstance().getStatusFontIcon());
        bindingView.statusBar.setContrastMode(isLight);//风格设置
        bindingView.statusBar.setStatusBarColor(SkinManager.getColorById(2001));

        // The status bar is shown only when a config exists and asks for it.
        bindingView.statusBar.setEnableShow(pageConfig != null && pageConfig.isShowStateBar());

        setupTitleBar(isLight);

        // If audio is already playing when the view is created, the listener is fired once by hand
        // so the icon matches playback in progress instead of waiting for the next start event.
        PlayerManager.getInstance(getContext()).addListener(playerListener);
        if (PlayerManager.getInstance(getContext()).isPlaying()) {
            playerListener.onTrackStart();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back button is shown when the hosting JaltalorActivity's helper asks for it, even if
        // the page config hid it.
        if (getActivity() instanceof JaltalorActivity
                && ((JaltalorActivity) getActivity()).getJaltalorActivityHelper().showPageBackKey()) {
            titleBar.backButton.setVisibility(View.VISIBLE);
            titleBar.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Must run before the listeners below are used, since it sets currentPage and, through
        // loadChannels, the title-bar login state.
        setupPager();
        titleBar.playEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放入口被点击埋点
                Tracker.trackElementClick(TrackElement.HOME_BTN_PLAY_ENTER, null);
                NavigationHelper.startMusicPlayerActivity(getActivity(), true);
            }
        });
        titleBar.searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackElementClick(TrackElement.HOME_BTN_SEARCH, "pageTop");
                if (currentPage == null) {
                    return;
                }
                // Search forwards an ItemEntry with code 2561 and no text; a voice result forwards
                // the same code with the recognized text.
                currentPage.onItemClick(new ItemEntry(2561, null, null));
            }
        });
        titleBar.voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackElementClick(TrackElement.HOME_BTN_OS, "searchBox");
                // ensurePermissions throws when storage or audio permission is missing, and the
                // catch shows the permission dialog for exactly those permissions.
                try {
                    startVoiceSearch();
                } catch (PermissionDeniedException e) {
                    PermissionHelper.showPermissionDialog(getActivity(), e.getPermissions());
                }
            }
        });

        titleBar.userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.trackElementClick(TrackElement.HOME_BTN_USER_HEAD, "pageTop");
                // On success the current page handles item code 3073; on failure the mini player
                // is opened instead.
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        if (currentPage == null) {
                            return;
                        }
                        currentPage.onItemClick(new ItemEntry(3073, null, null));
                    }

                    @Override
                    public void onLoginFailure() {
                        NavigationHelper.wrap(getActivity()).openMiniPlayer();
                    }
                });
            }
        });

        titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        subscribeEvents();

        // Fills the avatar right away; later changes arrive through the events subscribed just
        // above.
        loadUserHead();

        initPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.trackPageShow(TrackPage.HOME_PAGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.HOME_PAGE);
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here keeps playback callbacks from reaching a title bar whose views are
        // gone; the voice listener is cleared for the same reason when the voice implementation is
        // present.
        PlayerManager.getInstance(getContext()).removeListener(playerListener);
        if (XiaoyaOS.ImplHolder.isAvailable()) {
            XiaoyaOS.ImplHolder.impl.setVoiceListener(null);
        }
        super.onDestroyView();
    }

    protected void setupPager() {
        // Uses the child fragment manager so the channel pages belong to this fragment's
        // lifecycle.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());

        List<ChannelPage> channels = loadChannels();
        // With no channels the adapter stays empty and the pager shows nothing.
        if (null != channels)
            for (ChannelPage channel : channels)
                pagerAdapter.addFragment(channel.fragment, channel.title);
        bindingView.viewPager.setAdapter(pagerAdapter);
        // Only with two or more pages are the start item, a preload limit of two, the tab header
        // and swiping applied; a single page gets no tabs.
        if (pagerAdapter.getCount() > 1) {
            bindingView.viewPager.setCurrentItem(currentIndex);
            bindingView.viewPager.setOffscreenPageLimit(2);//设置预加载
            setupTabLayout();
            bindingView.viewPager.setScrollEnable(true);
        }
    }

    protected List<ChannelPage> loadChannels() {
        // Unlike onCreateView, this assumes arguments are present, which newInstance guarantees.
        channelList = (ArrayList<ChannelInfo>) getArguments().getSerializable("channelData");
        if (DisplayUtils.isEmpty(channelList)) {
            return null;
        }

        List<ChannelPage> tempChannels = new ArrayList<>();
        // Example: main flags [false, true, false] give index 1; when no channel is main the index
        // is 0.
        currentIndex = findCurrentChannelIndex(channelList);
        ChannelInfo mainChannel = channelList.get(currentIndex);
        for (int i = 0; i < channelList.size(); i++) {
            ChannelInfo channelInfo = channelList.get(i);
            boolean isCurrentPage = i == currentIndex;
            ChannelFragment fragment = ChannelFragment.newInstance(
                    channelInfo, pageConfig, isCurrentPage, false, i);
            tempChannels.add(new ChannelPage(fragment, channelInfo.getName()));
            if (isCurrentPage) {
                currentPage = fragment;
            }
        }
        // The login state that drives the title bar comes from the main channel's show model list
        // only.
        UserSession.Status status = new UserSession.Status(mainChannel.getShowModelList());
        updateLoginState(status, mainChannel);//根据 通道获取 登录状态
        return tempChannels;
    }

    private int findCurrentChannelIndex(ArrayList<ChannelInfo> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            ChannelInfo channelInfo = channelList.get(i);
            if (channelInfo.isMain()) {
                return i;
            }
        }
        return 0;
    }

    private void setupTabLayout() {
        // Removes any earlier tab header so calling this again does not stack a second header.
        if (tabHeadView != null) bindingView.headerContainer.removeView(tabHeadView);
        tabHeadView = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_main_page_head_tab, null);
        SlidingTabLayout tabLayout = (SlidingTabLayout) tabHeadView.findViewById(R.id.tablayout);

        tabLayout.setupWithViewPager(bindingView.viewPager);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added after the title bar in headerContainer, so the tabs appear below it.
        bindingView.headerContainer.addView(tabHeadView, layoutParams);
    }

    private void subscribeEvents() {
        // Bus id 1 reloads the avatar only for message codes 1 and 4; bus id 4 reloads it for
        // every message. Both subscriptions go through addSubscription.
        addSubscription(EventTracker.getInstance().observe(1, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage sdkMessage) {
                        handleLoginState(sdkMessage);
                    }

                    public void handleLoginState(SdkMessage rxMessage) {
                        Logger.traceValuesQuietly("ChannelMusic initRxBus() LOGIN_STATE_CHANGE rxMessage = ", rxMessage.getCode());
                        switch (rxMessage.getCode()) {
                            case 1:
                            case 4:
                                loadUserHead();
                                break;
                            default:
                                break;
                        }
                    }
                }));
        addSubscription(EventTracker.getInstance().observe(4, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage sdkMessage) {
                        handleBabyProfile(sdkMessage);
                    }

                    public void handleBabyProfile(SdkMessage rxMessage) {
                        Logger.traceValuesQuietly("ChannelMusic initRxBus() BABY_PROFILE_CHANGE rxMessage = ", rxMessage.getCode());
                        loadUserHead();
                    }
                }));
    }

    private void startVoiceSearch() throws PermissionDeniedException {
        // When no voice implementation is available, a toast is shown and nothing else happens.
        if (!XiaoyaOS.ImplHolder.isAvailable()) {
            ToastUtils.showToast("啊哦~设备不兼容！");
            return;
        }
        // Checked before the listener is installed, so a denied permission leaves no listener
        // behind.
        PermissionHelper.ensurePermissions(getActivity(), new Permission[]{Permission.STORAGE, Permission.AUDIO});
        XiaoyaOS.ImplHolder.impl.setVoiceListener(new XiaoyaOS.TokenRefreshListener() {
            @Override
            public void onResult(String srcText, boolean voiceSearch) {
                Logger.debugValues("ContentFragment", "onResult()", srcText, voiceSearch, getActivity());
                // Ignores empty or non-voice results, and results arriving after the view or
                // activity is gone.
                if (srcText == null || !voiceSearch) {
                    return;
                }
                if (bindingView == null || getActivity() == null) {
                    return;
                }
                if (currentPage == null) return;
                currentPage.onItemClick(new ItemEntry(2561, srcText, null));
            }
        });
        XiaoyaOS.ImplHolder.impl.startOSActivity(getActivity(), VoiceLaunch.getLaunchParams());
    }

    /**
     * Priority: logged in with baby info shows the baby image; otherwise a cached profile shows
     * its avatar; otherwise the disabled head icon. A logged-in user without baby info falls
     * through to the profile branch.
     */
    private void loadUserHead() {
        UserSession session = UserSession.getInstance(getContext());
        if (session.isLoggedIn()) {
            BabyInfo babyInfo = UserCache.getInstance().getBabyInfo();
            if (babyInfo != null) {
                ImageLoader.with(getContext())
                        .load(babyInfo.getBabyImgUrl())
                        .bitmapTransform(new CropCircleTransformation())
                        .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                        .error(R.mipmap.jaltalor_bg_default_load_head_a)//错误时的图片
                        .into(titleBar.userLogo);
                return;
            }
        }
        UserProfile userProfile = UserCache.getInstance().getProfile();
        if (userProfile != null) {
            ImageLoader.with(getContext())
                    .load(userProfile.getAvatarUrl())
                    .bitmapTransform(new CropCircleTransformation())
                    .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                    .error(R.mipmap.jaltalor_bg_default_load_head_a)//错误时的图片
                    .into(titleBar.userLogo);
        } else {
            titleBar.userLogo.setImageResource(R.mipmap.jaltalor_logo_content_music_head_disable);
        }
    }

    /**
     * 配置title,并设置显示模式
     *
     * @param contrastMode false : 白色    true : 灰色
     */
    public void setupTitleBar(boolean contrastMode) {
        titleBar = new TitleBar(contrastMode);
        bindingView.headerContainer.addView(titleBar.getRoot());
        // The back button and the left placeholder are mutually exclusive, keeping the title
        // aligned; the play entrance and the right placeholder work the same way.
        boolean showBackBtn = pageConfig != null && pageConfig.isShowBackBtn();
        titleBar.backButton.setVisibility(showBackBtn
                ? View.VISIBLE : View.GONE);
        titleBar.paddingPlaceholder.setVisibility(showBackBtn
                ? View.GONE : View.VISIBLE);
        // The play entrance needs both the config flag and the static
        // CommonTitleView.autoHideMoreButton flag.
        boolean showPlayEntrance = pageConfig != null && pageConfig.isShowPlayEntrance()
                && CommonTitleView.autoHideMoreButton;
        titleBar.playEntrance.setVisibility(showPlayEntrance
                ? View.VISIBLE : View.GONE);
        titleBar.paddingPlaceholderRight.setVisibility(showPlayEntrance
                ? View.GONE : View.VISIBLE);
    }

    public void updateLoginState(UserSession.Status loginStatus, ChannelInfo mainChannel) {
        // Returns early when called before setupTitleBar.
        if (titleBar == null) {
            return;
        }
        titleBar.titleText.setText("喜马拉雅专区");
        // The logo follows isEnabled, but once enabled it is hidden again whenever the
        // UserManagerImpl session is non-null.
        titleBar.userLogo.setEnabled(loginStatus.isEnabled());
        titleBar.userLogo.setVisibility(loginStatus.isEnabled() ? View.VISIBLE : View.GONE);
        if (titleBar.userLogo.isEnabled() && ((UserManagerImpl) UserManager.Holder.getInstance()).getSession() != null) {
            titleBar.userLogo.setVisibility(View.GONE);
        }
        // Baby status swaps the search box in for the title text; the voice button depends
        // separately on hasBabyInfo.
        titleBar.searchLayout.setVisibility(loginStatus.isBaby() ? View.VISIBLE : View.GONE);
        titleBar.titleText.setVisibility(loginStatus.isBaby() ? View.GONE : View.VISIBLE);
        titleBar.voiceButton.setVisibility(!loginStatus.hasBabyInfo() ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据背景色的亮色和暗色来指示当前颜色为亮色还是暗色，从而为状态栏配置白色和灰色图标
     */
    public boolean isLightColor(int color) {
        // Alpha is ignored. Example: 0xFFF0F0F0 gives 240 for each channel and so true; 0xFFFF8000
        // fails on blue 0 and gives false.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return red >= 128 && green >= 128 && blue >= 128;
    }

    private void initPlayer() {
        if (playerInited) {
            return;
        }
        playerInited = true;
        PlaylistObserver.refreshProfile();
    }

    /**
     * Pairs a page fragment with the tab title passed to FragmentTabAdapter.addFragment.
     */
    public class ChannelPage {

        public Fragment fragment;
        public String title;

        public ChannelPage(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    /**
     * Inflates the gray or white title layout, looks up its views and applies the skin colors; its
     * root is added to headerContainer by setupTitleBar.
     */
    class TitleBar {
        final View root;
        ImageView backButton;
        View paddingPlaceholder;
        ImageView userLogo;
        TextView searchText;
        ImageView voiceButton;
        ViewGroup searchLayout;

        TextView titleText;
        ImageView playEntrance;
        View paddingPlaceholderRight;

        public TitleBar(boolean contrastMode) {
            if (contrastMode) {
                root = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_title_content_music_gray, null);
            } else {
                root = LayoutInflater.from(getContext()).inflate(R.layout.jaltalor_title_content_music_white, null);
            }
            backButton = (ImageView) root.findViewById(R.id.iv_main_back);
            paddingPlaceholder = root.findViewById(R.id.view_padding_placeholder);
            userLogo = (ImageView) root.findViewById(R.id.iv_main_user_logo);
            searchText = (TextView) root.findViewById(R.id.tv_search);
            voiceButton = (ImageView) root.findViewById(R.id.iv_voice);
            searchLayout = (ViewGroup) root.findViewById(R.id.layout_search);
            titleText = (TextView) root.findViewById(R.id.tv_title);
            playEntrance = (ImageView) root.findViewById(R.id.iv_play_entrance);
            paddingPlaceholderRight = root.findViewById(R.id.view_padding_placeholder_right);

            int themeColor = SkinManager.getColorById(4001);
            // A skin color of 0 is treated as unset, leaving the layout's own colors.
            if (themeColor != 0) {
                searchText.setTextColor(themeColor);
                // Tints the left compound drawable of the search text and sets it back; this
                // assumes the layout provides a left drawable.
                Drawable drawable = searchText.getCompoundDrawables()[0];
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                searchText.setCompoundDrawables(drawable, null, null, null);

                voiceButton.setColorFilter(themeColor);
            }

            int backgroundColor = SkinManager.getColorById(4002);
            if (backgroundColor != 0) {
                GradientDrawable searchBackground = new GradientDrawable();
                // A 300dp radius is larger than the box height, so the background's ends are fully
                // rounded.
                searchBackground.setCornerRadius(DisplayUtils.dp(300.0F));
                searchBackground.setColor(backgroundColor);
                // setBackground needs API 16, so older devices use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    searchLayout.setBackgroundDrawable(searchBackground);
                } else {
                    searchLayout.setBackground(searchBackground);
                }
            }
        }

        public View getRoot() {
            return root;
        }
    }
}
