/*
 * Serves as a home-channel page that turns taps on dynamic page items into navigation, playback,
 * login prompts, baby-profile setup and voice search. onItemClick first records the click for
 * analytics, then switches on the entry's integer type and either acts directly or forwards to a
 * ChannelActionHandler. The handler is picked once in onActivityCreated: NavigatorActionHandler
 * pushes fragments through NavigationHelper, while ActivityActionHandler packs a JumpParams into
 * an intent for JumpProxyActivity. Login and baby-profile bus events, the baby-profile activity
 * result and a completed age selection all lead to refreshBabyHeader, which rebuilds the header
 * and list. A voice listener installed by startVoiceSearch is cleared again in onDestroy.
 */
package com.jaltalor.platform.ui.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.BabyProfileDraft;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.presenter.voice.VoiceLaunch;
import com.jaltalor.platform.content.loader.AudioLoader;
import com.jaltalor.platform.content.loader.PlayableListCallback;
import com.jaltalor.platform.subscribe.BabyProfileCallback;
import com.jaltalor.platform.subscribe.BabyProfilePresenter;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.databinding.ChannelBinding;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOS;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.activity.BabyProfileActivity;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.UserProfileActivity;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.album2.AlbumCategoryFragment;
import com.jaltalor.platform.ui.album2.AlbumClassifyFragment;
import com.jaltalor.platform.ui.album2.SubscribedAlbumListFragment;
import com.jaltalor.platform.ui.album.browse.AlbumListFragment;
import com.jaltalor.platform.ui.album3.CategoryAlbumFragment;
import com.jaltalor.platform.ui.album3.CategoryFragment;
import com.jaltalor.platform.ui.album3.CategoryTrackFragment;
import com.jaltalor.platform.ui.album3.RecentPlayFragment;
import com.jaltalor.platform.ui.album3.SubjectLoadingFragment;
import com.jaltalor.platform.ui.search.SearchFragment;
import com.jaltalor.platform.ui.listen.ListenListDetailFragment;
import com.jaltalor.platform.ui.vipbuy.VipBuyFragment;
import com.jaltalor.platform.ui.widget.dialog.AgeSelectDialog;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.ClickEventCollector;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.media.info.Countable;
import com.jaltalor.platform.media.info.Identifiable;
import com.jaltalor.platform.media.info.Switchable;
import com.jaltalor.platform.media.info.Titled;
import com.jaltalor.platform.util.permission.Permission;
import com.jaltalor.platform.util.permission.PermissionDeniedException;
import com.jaltalor.platform.util.permission.PermissionDialog;
import com.jaltalor.platform.util.permission.PermissionHelper;
import com.jaltalor.rxcore.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChannelFragment extends BindingFragment {

    /**
     * Set while a default baby profile request is in flight, so a second tap does not send another
     * one; it is cleared in both the success and failure callbacks of ensureBabyCreated.
     */
    private boolean babyCreating = false;

    /**
     * True only after startVoiceSearch has registered a listener with the voice service, so
     * onDestroy clears the listener only when this fragment set one.
     */
    private boolean voiceListenerSet = false;

    /**
     * Chosen in onActivityCreated and used by onItemClick and the voice result; it is null until
     * then, so item clicks must not arrive before the activity is created.
     */
    private ChannelActionHandler actionHandler;
    /**
     * Wraps the host activity; also used directly for the mini player fallback after a failed
     * login and to hand the activity to FragmentFactory.
     */
    private NavigationHelper navigator;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigator = NavigationHelper.wrap(getActivity());

        // Fragment navigation is used only when the host is a JaltalorActivity whose child pages
        // are not full screen; any other host, including a full-screen one, gets the intent-based
        // handler that launches JumpProxyActivity.
        if (getActivity() instanceof JaltalorActivity &&
                !((JaltalorActivity) getActivity()).getJaltalorActivityHelper().isChildPageFullScreen())
            actionHandler = new NavigatorActionHandler(navigator);
        else
            actionHandler = new ActivityActionHandler(getActivity());
        // Subscriptions are set up after actionHandler exists; their callbacks only refresh the
        // header, which itself checks that the view model and adapter are ready.
        initRxBus();
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        // Assumes bindingView holds a ChannelBinding; the loading overlay wraps its root view.
        return LoadingLayout.wrap(((ChannelBinding) bindingView).root);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onItemClick(final ItemEntry entry) {
        // Analytics run before any navigation, for every entry type including unknown ones, with
        // the current channel type recorded as the title.
        collectClickEvent(entry, ChannelState.getChannelType());

        // Types are matched as plain integers and each case reads its own meaning from the entry's
        // text, subtext and tag, so a new type needs a case here and, when it navigates, a method
        // in both handlers.
        switch (entry.getType()) {
            case 1:
                playAudioList(entry.getText());
                break;
            case 4:
                // In SDK data mode an item whose tag is a Countable with a count of zero is built
                // by FragmentFactory instead of going to the banner handler; any other tag or a
                // nonzero count goes to openBanner.
                if (isSdkPlayerMode() && entry.getTag() instanceof Countable && ((Countable) entry.getTag()).getCount() == 0) {
                    FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(), entry.getSubtext(), false);
                } else {
                    actionHandler.openBanner(entry);
                }
                break;
            case 9:
                actionHandler.openGuessLike(entry);
                break;
            case 12:
                actionHandler.openRecommendItem(entry);
                break;
            case 14:
                actionHandler.openCategoryItem(entry);
                break;
            case 18:
                // Only the text "allSubjectCategory" leads anywhere; any other text is ignored.
                handleSubjectCategory(entry.getText());
                break;
            case 23:
            case 8961:
            case 8962:
                // Three type codes share this branch; data mode calls the FragmentFactory overload
                // taking text, a null title and the subtext, otherwise the handler's MyFm route
                // runs.
                if (isSdkPlayerMode()) {
                    FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(), null, entry.getSubtext());
                } else {
                    actionHandler.openMyFmItem(entry);
                }
                break;
            case 26:
                actionHandler.openSearchItem(entry);
                break;
            case 27: {
                // The handler reads the tag later, so an Identifiable tag is replaced by its key
                // first; the entry itself is changed in place.
                if (entry.getTag() instanceof Identifiable) {
                    entry.setTag(((Identifiable) entry.getTag()).getKey());
                }
                actionHandler.openTopic(entry);
                break;
            }
            case 28: {
                // Same tag-to-key replacement as the topic case, then data mode builds a
                // listen-list fragment while other modes go to openVip.
                if (entry.getTag() instanceof Identifiable) {
                    entry.setTag(((Identifiable) entry.getTag()).getKey());
                }
                if (isSdkPlayerMode()) {
                    FragmentFactory.getInstance().createListenListFragment(getActivity(), entry.getText(), entry.getSubtext());
                } else {
                    actionHandler.openVip(entry);
                }
                break;
            }
            case 257: {
                // An enabled Switchable tag sends the item down the same route as the MyFm types
                // and breaks out early; a disabled or non-Switchable tag plays the item instead.
                if (entry.getTag() instanceof Switchable
                        && ((Switchable) entry.getTag()).isEnabled()) {
                    if (isSdkPlayerMode()) {
                        FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(), null, entry.getSubtext());
                    } else {
                        actionHandler.openMyFmItem(entry);
                    }
                    break;
                }
                if (isSdkPlayerMode()) {
                    // Data mode with a disabled tag uses the three-argument FragmentFactory
                    // overload, which takes no subtext.
                    FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(), null);
                } else {
                    actionHandler.playItem(entry);
                }
                break;
            }
            case 2561:
                // The category id comes from the user session, not from the entry; the entry text
                // is used as the search keyword.
                actionHandler.openSubjectItem(UserSession.getInstance(getContext()).getHotWordCategoryId(), entry.getText());
                break;
            case 2562:
                actionHandler.openPlaylist(entry);
                break;
            case 2817:
                // Empty or null text is skipped rather than loading a blank URL.
                if (!TextUtils.isEmpty(entry.getText())) {
                    WebViewActivity.loadUrl(getActivity(), entry.getText(), "");
                }
                break;
            case 3073: {
                // In special-industry sessions the profile opens at once when a baby already
                // exists; when none exists, ensureBabyCreated starts creating a default one and
                // the runnable opens the profile after success. A signed-out user or a creation
                // already in progress gets neither, and this branch returns before the normal
                // head-click path.
                if (UserSession.getInstance(getContext()).isSpecialIndustry()) {
                    if (ensureBabyCreated(new Runnable() {
                        @Override
                        public void run() {
                            openBabyProfile();
                        }
                    })) {
                        openBabyProfile();
                    }
                    return;
                }
                // A listener supplied through the page config takes over the click; only without
                // one does the user profile activity open.
                if (handleHeadClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                // The VIP flag is read from the application-wide session and passed to the profile
                // activity as an extra.
                intent.putExtra("supportVipShow", UserSession.getInstance(AppContext.getApplication()).isSupportVipShow());
                startActivity(intent);
            }
            break;
            case 3074:
                // Each of these four types needs a signed-in user; success opens the matching
                // handler page, and failure falls back to the mini player.
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        actionHandler.openDefaultPage();
                    }

                    @Override
                    public void onLoginFailure() {
                        navigator.openMiniPlayer();
                    }
                });
                break;
            case 3075:
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        actionHandler.openSubscribe();
                    }

                    @Override
                    public void onLoginFailure() {
                        navigator.openMiniPlayer();
                    }
                });
                break;
            case 3076:
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        actionHandler.openHistory();
                    }

                    @Override
                    public void onLoginFailure() {
                        navigator.openMiniPlayer();
                    }
                });
                break;
            case 3077:
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        actionHandler.openMore();
                    }

                    @Override
                    public void onLoginFailure() {
                        navigator.openMiniPlayer();
                    }
                });
                break;
            case 3329:
                // The exposure is tracked before the login prompt, so it is counted even if login
                // fails.
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_EDIT_AGE, null);
                LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess(String token) {
                        // entry is final so this callback can pass its text to the age dialog.
                        showCreateBabyDialog(entry.getText());
                    }

                    @Override
                    public void onLoginFailure() {
                        navigator.openMiniPlayer();
                    }
                });
                break;
            case 3585:
                // Data mode builds the fragment directly with the same arguments
                // NavigatorActionHandler.openBought uses.
                if (isSdkPlayerMode()) {
                    FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(), entry.getSubtext(), false);

                } else {
                    actionHandler.openBought(entry);
                }
                break;
            case 3586:
                actionHandler.openSubscribeItem(entry);
                break;
            case 3587:
                actionHandler.openHistoryItem(entry);
                break;
            case 3588: {
                // The text packs two values joined by three underscores, e.g. "42___hot" gives
                // category "42" and tag "hot", with the subtext as title. "a___b___c" splits into
                // three parts and "42___" into one, because split drops trailing empty strings, so
                // both are ignored without notice, as is null text.
                final String actionUrl = entry.getText();
                if (actionUrl != null) {
                    String[] urlInfo = actionUrl.split("___");
                    if (urlInfo.length == 2) {
                        actionHandler.openAlbumList(urlInfo[0], urlInfo[1], entry.getSubtext());
                    }

                }
                break;
            }
            case 3589:
                // Voice search may stop early for an incompatible device or missing permissions;
                // see startVoiceSearch.
                startVoiceSearch();
                break;
            default:
                // Unknown types are only logged; the click was still recorded above.
                Logger.debugValues("MainActivity", "onItemClick() Default " + entry.getType());
        }

    }

    /**
     * Read on every click rather than cached, so each click sees the current SDK mode.
     */
    private boolean isSdkPlayerMode() {
        return SdkCallbacks.isDataMode();
    }

    //===================================== BabyProfile =======================================

    public void openBabyProfile() {
        // Same page-config override as the head click in onItemClick; it is checked again here
        // because this method also runs from the baby-creation callback.
        if (handleHeadClick()) {//自定义跳转
            return;
        }
        // With VIP display supported the user profile page opens instead; otherwise the baby
        // profile opens for a result with request code 1001, which onActivityResult matches to
        // refresh the header.
        if (UserSession.getInstance(AppContext.getApplication()).isSupportVipShow()) {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("supportVipShow", true);
            startActivity(intent);
        } else {
            startActivityForResult(new Intent(this.getActivity(), BabyProfileActivity.class),
                    1001);
        }
    }

    public boolean handleHeadClick() {
        // The config was stored by newInstance; the listener type is instantiated by reflection
        // with newInstance, so it needs an accessible no-argument constructor. Any exception,
        // including a failed cast, is logged and reported as not handled, letting the caller fall
        // back to its default page. A new listener instance is created on every click.
        if (getArguments() != null && getArguments().getSerializable("pageConfig") != null) {
            JaltalorMusicFragment.PageConfig pageConfig = (JaltalorMusicFragment.PageConfig) getArguments().getSerializable("pageConfig");
            if (pageConfig == null || pageConfig.getHeadClickListener() == null) {
                return false;
            }
            try {
                JaltalorMusicFragment.BtnClickListener listener = (JaltalorMusicFragment.BtnClickListener) pageConfig.getHeadClickListener().newInstance();
                listener.onBtnClickListener(getActivity());
                return true;
            } catch (Exception e) {
                Logger.warnValues("UserTAG", "pageConfig.getHeadClickListener() " + pageConfig.getHeadClickListener(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * handle all subject.
     */
    private void handleSubjectCategory(final String text) {
        // Also reached from refreshBabyHeader with the header tag, so a header tagged this way
        // opens the subject page on every refresh.
        if ("allSubjectCategory".equals(text)) {
            actionHandler.openSubject(UserSession.getInstance(getContext()).getIndustryId());
        }
    }

    /**
     * Opened after login; an existing baby gets the new tag at once, otherwise a default baby is
     * created first and its cached info is then updated.
     */
    private void showCreateBabyDialog(final String ageTag) {
        new AgeSelectDialog(getContext(), ageTag) {
            @Override
            protected void onAgeSelected(final String input) {
                final BabyInfo babyInfo = UserCache.getInstance().getBabyInfo();
                if (babyInfo != null) {
                    saveAgeTag(input, babyInfo);

                } else {
                    // If creation cannot start, because the user is signed out or a creation is
                    // already running, the runnable never runs and the choice is dropped; the
                    // return value is ignored because it is false whenever no baby exists.
                    ensureBabyCreated(new Runnable() {
                        @Override
                        public void run() {
                            // Re-read from the cache inside the callback, since the outer babyInfo
                            // was null; a null result here still refreshes the header without
                            // saving.
                            final BabyInfo babyInfo = UserCache.getInstance().getBabyInfo();
                            saveAgeTag(input, babyInfo);
                        }
                    });
                }
            }

            private void saveAgeTag(String input, BabyInfo babyInfo) {
                if (babyInfo != null) {
                    babyInfo.setAgeTag(input);
                    UserCache.getInstance().saveBabyInfo(babyInfo);
                }
                // The header refreshes even when nothing was saved.
                refreshBabyHeader();
            }
        }.show();
    }

    /**
     * 刷新宝贝信息view
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the baby profile request with RESULT_OK refreshes, and the code 1001 must match the
        // one used in openBabyProfile; cancelled results leave the header as it is.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Logger.traceValuesQuietly("ChannelFragment onActivityResult() REQUEST_CODE_BABY_PROFILE OK.");
            refreshBabyHeader();
        }
    }

    private void initRxBus() {
        // Listens on bus key 1 and refreshes only for message codes 1 and 4; other codes are
        // logged and ignored.
        addSubscription(EventTracker.getInstance().observe(1, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage rxMessage) {
                        onLoginStateChange(rxMessage);
                    }

                    public void onLoginStateChange(SdkMessage rxMessage) {
                        Logger.traceValuesQuietly("ChannelMusic initRxBus() LOGIN_STATE_CHANGE rxMessage = ", rxMessage.getCode());
                        final int loginState = rxMessage.getCode();
                        switch (loginState) {
                            case 1:
                            case 4:
                                refreshBabyHeader();
                                break;
                            default:
                                break;
                        }
                    }
                }));

        // Every message on bus key 4 refreshes the header, whatever its code.
        addSubscription(EventTracker.getInstance().observe(4, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage rxMessage) {
                        onBabyProfileChange(rxMessage);
                    }

                    public void onBabyProfileChange(SdkMessage rxMessage) {
                        Logger.traceValuesQuietly("ChannelMusic initRxBus() BABY_PROFILE_CHANGE rxMessage = ", rxMessage.getCode());
                        refreshBabyHeader();
                    }
                }));
    }

    private void refreshBabyHeader() {
        // Bus events or results can arrive before the header view model and adapter exist; such
        // calls are logged and do nothing.
        if (headerViewModel == null || adapter == null) {
            Logger.warnValues("ChannelTAG", "refreshBabyHeadView() headerViewModel is Null.");
            return;
        }
        // Order matters: header data is copied from channelData first, the subject check and
        // header view update read it, and the adapter is notified last so it sees the rebuilt
        // items.
        headerViewModel.setHeaderData(channelData.getHeaderData());
        handleSubjectCategory(headerViewModel.getHeaderTag());
        updateHeaderView();
        updateItems();
        adapter.notifyDataSetChanged();
    }

    private void playAudioList(String audioId) {
        // The loader is bound to this fragment; on success the whole list replaces the current
        // playlist and playback starts at index 0 before the full player opens.
        new AudioLoader(this, new PlayableListCallback() {
            @Override
            public void onSuccess(List<Playable> list) {
                PlayerManager player = PlayerManager.getInstance(getContext());
                player.setPlaylist(list, new PlayerExtra(null, "", (byte) 8));
                player.playIndexNow(0);////传入索引跳转指定音频播放

                // Opened from the load callback, so the player screen appears only after the
                // playlist is set.
                NavigationHelper.startMusicPlayerActivity(ChannelFragment.this.getActivity());

            }

            @Override
            public void onFailure() {
                // Failure only shows a toast; nothing is retried and the player is not opened.
                ToastUtils.showToast("音频加载失败");
            }
        }).loadAudio(audioId);
    }

    /**
     * Returns true only when a baby already exists, so callers may act at once. False means the
     * user is signed out, a creation is already running, or a new creation has just started; only
     * in the last case does the action run later, after the request succeeds.
     */
    private boolean ensureBabyCreated(final Runnable action) {
        final UserCache userCache = UserCache.getInstance();
        if (userCache.getAccessTokenCache() == null) {//not sign in
            return false;
        }
        if (userCache.getBabyInfo() != null) {//baby already exists
            return true;
        }
        if (babyCreating) {//is creating
            return false;
        }
        // Set before the request so a second call while it runs returns false without sending
        // another.
        babyCreating = true;
        // create a default baby profile
        BabyProfileDraft babyProfileDraft = new BabyProfileDraft();
        babyProfileDraft.babyName = "宝贝";
        babyProfileDraft.babySex = 1;
        babyProfileDraft.babyParent = 1;
        // The birth date is today's date formatted as year-month-day with the default locale and
        // time zone.
        babyProfileDraft.babyBirth = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());//生日
        new BabyProfilePresenter(this, new BabyProfileCallback() {
            @Override
            public void onSuccess(BabyInfo response) {
                // The action runs before the flag is cleared, so a nested ensureBabyCreated inside
                // it still sees a creation in progress.
                action.run();
                babyCreating = false;
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("糟糕，宝宝信息创建失败！");
                babyCreating = false;
            }
        }).createBabyProfile(babyProfileDraft);
        // False even though creation started; the caller learns of success only through the
        // runnable.
        return false;
    }

    private void collectClickEvent(ItemEntry entry, final String channelType) {
        // Only PageItemBean targets are recorded; the bean's title is overwritten with the channel
        // type before collection, so the item keeps that title afterwards.
        final PageItem pageItem = entry.getTarget();
        if (pageItem instanceof PageItem.PageItemBean) {
            ((PageItem.PageItemBean) pageItem).setTitle(channelType);
            ClickEventCollector.getInstance(getContext()).collectClickEvent(pageItem);
            reportModuleClick(pageItem);
        } else {
            Logger.warnValues("ChannelFragment", "collectClickEvent", pageItem);
        }
    }

    private void reportModuleClick(PageItem pageItem) {
        // Types 1 to 11 are reported as module exposures with the cover URL as value, 12 and 13 as
        // clicks with a fixed label, and other types are only logged.
        switch (pageItem.getType()) {
            case 1:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_BANNER, pageItem.getCoverUrl());
                break;
            case 2:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_NAV, pageItem.getCoverUrl());
                break;
            case 3:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_CARD, pageItem.getCoverUrl());
                break;
            case 4:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_RECOMMEND, pageItem.getCoverUrl());
                break;
            case 5:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_MY_FM, pageItem.getCoverUrl());
                break;
            case 6:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_USER_SUBSCRIBE, pageItem.getCoverUrl());
                break;
            case 7:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_USER_BOUGHT, pageItem.getCoverUrl());
                break;
            case 8:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_USER_HISTORY, pageItem.getCoverUrl());
                break;
            case 9:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_GUESS_LIKE, pageItem.getCoverUrl());
                break;
            case 10:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_ALL_CATEGORY, pageItem.getCoverUrl());
                break;
            case 11:
                Tracker.trackElementExpose(TrackElement.HOME_MODULE_MORE, pageItem.getCoverUrl());
                break;
            case 12:
                Tracker.trackElementClick(TrackElement.HOME_BTN_SEARCH, "channelItem");
                break;
            case 13:
                Tracker.trackElementClick(TrackElement.HOME_BTN_OS, "channelItem");
                break;
            default:
                Logger.debugValues("ChannelFragment", "collectClickEvent() default " + pageItem);
                break;
        }
    }

    /**
     * Separates how a tapped item is opened from onItemClick, so the switch stays the same for
     * both navigation styles; each method receives raw entry fields and decides how to pack them.
     */
    public interface ChannelActionHandler {
        void openDefaultPage();

        void openSubject(int subjectId);

        void openSubjectItem(int hotWordCategoryId, String keyword);

        void playItem(ItemEntry entry);

        void openAlbumList(String categoryId, String showTag, String title);

        void openSubscribe();

        void openPlaylist(ItemEntry entry);

        void openHistory();

        void openBought(ItemEntry entry);

        void openMore();

        void openSubscribeItem(ItemEntry entry);

        void openHistoryItem(ItemEntry entry);

        void openBanner(ItemEntry entry);

        void openCategoryItem(ItemEntry entry);

        void openGuessLike(ItemEntry entry);

        void openRecommendItem(ItemEntry entry);

        void openMyFmItem(ItemEntry entry);

        void openSearchItem(ItemEntry entry);

        void openTopic(ItemEntry entry);

        void openVip(ItemEntry entry);

    }

    /**
     * Launches JumpProxyActivity with a JumpParams extra for every action; the integer given to
     * JumpParams selects the target, and the fields text, subtext, fourthArg, userId and thirdArg
     * carry its data.
     */
    public static class ActivityActionHandler implements ChannelActionHandler {
        private final Activity activity;

        public ActivityActionHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void openSubjectItem(final int hotWordCategoryId, final String keyword) {
            // The hot-word category id travels in the userId field and the keyword in thirdArg, so
            // the receiving side must read them from those fields.
            JumpParams jumpParams = new JumpParams(13);
            jumpParams.userId = hotWordCategoryId;
            jumpParams.thirdArg = keyword;
            startJumpProxy(jumpParams);
        }

        @Override
        public void playItem(ItemEntry entry) {
            // A tag that is not Titled gives a null title, which is passed on as is.
            String title = entry.getTag() instanceof Titled ? ((Titled) entry.getTag()).getTitle() : null;
            JumpParams jumpParams = new JumpParams(1);
            jumpParams.text = entry.getText();
            jumpParams.subtext = entry.getSubtext();
            jumpParams.fourthArg = title;
            startJumpProxy(jumpParams);
        }

        @Override
        public void openPlaylist(ItemEntry entry) {
            startJumpWithItem(2, entry);
        }

        @Override
        public void openDefaultPage() {
            openWithType(3);
        }

        @Override
        public void openSubscribe() {
            openWithType(4);
        }

        @Override
        public void openHistory() {
            openWithType(5);
        }

        @Override
        public void openMore() {
            openWithType(23);
        }

        @Override
        public void openAlbumList(String categoryId, String showTag, String title) {
            // Field order differs from the argument order: categoryId goes to text, showTag to
            // fourthArg and title to subtext.
            JumpParams jumpParams = new JumpParams(6);
            jumpParams.text = categoryId;
            jumpParams.fourthArg = showTag;
            jumpParams.subtext = title;
            startJumpProxy(jumpParams);
        }

        @Override
        public void openBought(ItemEntry entry) {
            startJumpWithItem(7, entry);
        }

        @Override
        public void openSubscribeItem(ItemEntry entry) {
            startJumpWithItem(8, entry);
        }

        @Override
        public void openHistoryItem(ItemEntry entry) {
            startJumpWithItem(9, entry);
        }

        @Override
        public void openCategoryItem(ItemEntry entry) {
            startJumpWithItem(10, entry);
        }

        @Override
        public void openBanner(ItemEntry entry) {
            startJumpWithData(11, entry.getText(), entry.getSubtext());
        }

        @Override
        public void openSubject(int subjectId) {
            // The subject id reuses the userId field.
            JumpParams jumpParams = new JumpParams(12);
            jumpParams.userId = subjectId;
            startJumpProxy(jumpParams);
        }

        @Override
        public void openGuessLike(ItemEntry entry) {
            startJumpWithItem(24, entry);
        }

        @Override
        public void openRecommendItem(ItemEntry entry) {
            startJumpWithItem(17, entry);
        }

        @Override
        public void openMyFmItem(ItemEntry entry) {
            // Packs the same fields as playItem, under jump type 18.
            String title = entry.getTag() instanceof Titled ? ((Titled) entry.getTag()).getTitle() : null;
            JumpParams jumpParams = new JumpParams(18);
            jumpParams.text = entry.getText();
            jumpParams.fourthArg = title;
            jumpParams.subtext = entry.getSubtext();
            startJumpProxy(jumpParams);
        }

        @Override
        public void openSearchItem(ItemEntry entry) {
            startJumpWithItem(19, entry);
        }

        @Override
        public void openTopic(ItemEntry entry) {
            startJumpWithItem(20, entry);
        }

        @Override
        public void openVip(ItemEntry entry) {
            startJumpWithItem(21, entry);
        }

        /**
         * Shared helpers: openWithType sends only the type, startJumpWithItem copies text and
         * subtext from the entry, and startJumpWithData takes them as plain strings.
         */
        final void openWithType(int type) {
            final JumpParams jumpParams = new JumpParams(type);
            startJumpProxy(jumpParams);
        }

        final void startJumpWithItem(int type, ItemEntry entry) {
            final JumpParams jumpParams = new JumpParams(type);
            jumpParams.text = entry.getText();
            jumpParams.subtext = entry.getSubtext();
            startJumpProxy(jumpParams);
        }

        final void startJumpWithData(int type, String text, String subText) {
            final JumpParams jumpParams = new JumpParams(type);
            jumpParams.text = text;
            jumpParams.subtext = subText;
            startJumpProxy(jumpParams);
        }

        /**
         * The JumpParams travels as an extra under the key "jumpProxy", so it must be Serializable
         * or Parcelable for putExtra to accept it; the activity given at construction starts the
         * intent.
         */
        public void startJumpProxy(JumpParams jumpParams) {
            Intent intent = new Intent(activity, JumpProxyActivity.class);
            intent.putExtra("jumpProxy", jumpParams);
            activity.startActivity(intent);
        }
    }

    /**
     * Pushes a fragment through NavigationHelper for each action, keeping the user inside the host
     * activity; FragmentFactory is used where the target fragment depends on the entry.
     */
    public static class NavigatorActionHandler implements ChannelActionHandler {
        private NavigationHelper navigator;

        public NavigatorActionHandler(NavigationHelper navigator) {
            this.navigator = navigator;
        }

        @Override
        public void openSubjectItem(final int hotWordCategoryId, final String keyword) {
            // Hot-word search opens SearchFragment with a null middle argument.
            navigator.startFragment(SearchFragment.newInstance(hotWordCategoryId, null, keyword));
        }

        @Override
        public void playItem(ItemEntry entry) {
            String title = entry.getTag() instanceof Titled ? ((Titled) entry.getTag()).getTitle() : null;
            navigator.startFragment(FragmentFactory.getInstance().createFragment(navigator.getActivity(),
                    entry.getText(), title));
        }

        @Override
        public void openPlaylist(ItemEntry entry) {
            navigator.startFragment(AlbumClassifyFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openDefaultPage() {

            navigator.startFragment(new SubscribedAlbumListFragment());
        }

        @Override
        public void openSubscribe() {
            navigator.startFragment(new AlbumListFragment());
        }

        @Override
        public void openHistory() {
            navigator.startFragment(new RecentPlayFragment());
        }

        @Override
        public void openMore() {
            navigator.startFragment(new VipBuyFragment());
        }

        @Override
        public void openAlbumList(String categoryId, String showTag, String title) {
            navigator.startFragment(SubjectLoadingFragment.newInstance(categoryId, showTag, title));
        }

        @Override
        public void openBought(ItemEntry entry) {
            navigator.startFragment(FragmentFactory.getInstance().createFragment(navigator.getActivity(), entry.getText(),
                    entry.getSubtext(), false));
        }

        @Override
        public void openSubscribeItem(ItemEntry entry) {
            navigator.startFragment(CategoryAlbumFragment.newInstance(entry.getText(), entry.getSubtext(), false));
        }

        @Override
        public void openHistoryItem(ItemEntry entry) {
            navigator.startFragment(CategoryTrackFragment.newInstance(entry.getText(), entry.getSubtext(), false));
        }

        @Override
        public void openCategoryItem(ItemEntry entry) {
            // The fully qualified name selects the album3 class, not the imported album2
            // AlbumClassifyFragment used by openPlaylist.
            navigator.startFragment(com.jaltalor.platform.ui.album3.AlbumClassifyFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openBanner(ItemEntry entry) {
            navigator.startFragment(SubjectLoadingFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openSubject(int subjectId) {
            navigator.startFragment(CategoryFragment.newInstance(subjectId));
        }

        @Override
        public void openGuessLike(ItemEntry entry) {
            navigator.startFragment(JumpChannelFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openRecommendItem(ItemEntry entry) {
            navigator.startFragment(AlbumCategoryFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openMyFmItem(ItemEntry entry) {
            String title = entry.getTag() instanceof Titled ? ((Titled) entry.getTag()).getTitle() : null;
            navigator.startFragment(FragmentFactory.getInstance().createFragment(navigator.getActivity(),
                    entry.getText(), title, entry.getSubtext()));
        }

        @Override
        public void openSearchItem(ItemEntry entry) {
            // Fully qualified to pick the album.browse class over the imported album2
            // AlbumCategoryFragment used by openRecommendItem.
            navigator.startFragment(com.jaltalor.platform.ui.album.browse.AlbumCategoryFragment.newInstance(entry.getText(), entry.getSubtext()));
        }

        @Override
        public void openTopic(ItemEntry entry) {
            navigator.startFragment(ListenListDetailFragment.newInstance(entry.getText()));
        }

        @Override
        public void openVip(ItemEntry entry) {
            navigator.startFragment(FragmentFactory.getInstance().createListenListFragment(navigator.getActivity(), entry.getText(), entry.getSubtext()));
        }
    }

    /**
     * Bundles all inputs as arguments so they survive recreation; handleHeadClick later reads the
     * "pageConfig" key, and putSerializable requires both the channel data and the config to be
     * Serializable.
     */
    public static ChannelFragment newInstance(ChannelInfo data, JaltalorMusicFragment.PageConfig pageConfig, boolean isMainChannel, boolean isListMode, int index) {
        Bundle args = new Bundle();
        args.putSerializable("extraData", data);
        args.putSerializable("pageConfig", pageConfig);
        args.putBoolean("isMainChannel", isMainChannel);
        args.putBoolean("isListMode", isListMode);
        args.putInt("pageIndex", index);

        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startVoiceSearch() {
        // Stops with a toast when no voice implementation is available, before any permission
        // request.
        if (!XiaoyaOS.ImplHolder.isAvailable()) {
            ToastUtils.showToast("啊哦~设备不兼容！");
            return;
        }
        final int startY;
        // The floating window starts at the screen Y of the voice background view; without that
        // view it uses a third of the screen height, e.g. 640 on a 1920-pixel screen, and 0 when
        // no activity is attached.
        final View view = ((ChannelBinding) bindingView).root.findViewById(R.id.jaltalor_voice_view_bg);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            startY = location[1];
        } else if (getActivity() != null) {
            startY = DisplayUtils.getScreenHeight(getActivity()) / 3;
        } else {
            startY = 0;
        }
        // 检查是否有权限
        if (!PermissionHelper.hasPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"})) {
            // Missing storage or microphone permission ends this tap after requesting it, and the
            // voice window is not opened from the permission result, so the user must tap again
            // once granted. A denial raised as PermissionDeniedException shows the permission
            // dialog instead.
            try {
                PermissionHelper.ensurePermissions(getActivity(), new Permission[]{Permission.STORAGE, Permission.AUDIO});
            } catch (PermissionDeniedException e) {
                PermissionHelper.showPermissionDialog(this, e.getPermissions());
            }
        } else {

            // Marked before registration so onDestroy knows to clear this listener.
            voiceListenerSet = true;
            XiaoyaOS.ImplHolder.impl.setVoiceListener(new XiaoyaOS.TokenRefreshListener() {
                @Override
                public void onResult(String data, boolean isSuccess) {
                    Logger.infoValues("MusicChannelFragment", "onResult()", data, isSuccess, getActivity());
                    // Empty text or a failed result is ignored; the view binding and activity must
                    // still exist, because the result may arrive after the fragment has gone.
                    if (TextUtils.isEmpty(data) || !isSuccess) {
                        return;
                    }
                    if (bindingView != null && getActivity() != null)
                        actionHandler.openSubjectItem(
                                UserSession.getInstance(getContext()).getHotWordCategoryId()
                                , data);
                }
            });
            // VoiceLaunch supplies the launch parameters, and startY from above positions the
            // floating window.
            XiaoyaOS.ImplHolder.impl.startOSFloatActivity(getActivity(), startY, VoiceLaunch.getLaunchParams());
        }
    }

    @Override
    public void onDestroy() {
        // Only a listener this fragment set is cleared, and only while the implementation is still
        // available.
        if (voiceListenerSet && XiaoyaOS.ImplHolder.isAvailable()) {
            XiaoyaOS.ImplHolder.impl.setVoiceListener(null);
            voiceListenerSet = false;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.infoValues("MusicChannelFragment", " onRequestPermissionsResult");
        // Checks each result in order; the first denied permission for which
        // shouldShowRequestPermissionRationale returns false, as Android does after the user chose
        // not to be asked again, sends the user to app settings and ends the loop. Other denials
        // are only logged.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // A detached fragment cannot open settings, so processing stops here.
                if (getActivity() == null) return;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    Logger.infoValues("MusicChannelFragment", "用户拒绝权限请求且勾选不再询问", permissions[i]);
                    PermissionDialog.openAppSettings(getActivity());
                    return;
                } else {
                    Logger.infoValues("MusicChannelFragment", "用户拒绝权限请求", permissions[i]);
                }
            }
        }

    }
}
