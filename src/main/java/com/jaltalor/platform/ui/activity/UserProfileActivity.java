/*
 * Shows the signed-in user's profile page as a RecyclerView list: a header row, spacers and a
 * logout button. The header is plain or VIP-styled depending on the supportVipShow extra.
 * refreshProfile writes the cached UserProfile, or the baby's name and picture in special-industry
 * sessions, into the header item at position 0 and redraws the list. It runs on create, on every
 * resume and on events 513 and 4. Taps inside the header reach the adapter's bind listener as
 * ItemEntry codes, which become JumpProxyActivity entries or the profile editor, while logging out
 * clears the session, posts a message and closes the page.
 */
package com.jaltalor.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.common.player.PlaylistObserver;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.TypedListAdapter;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.ui.base.swipe.SwipeBackActivity;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.view.PlayerCircleImageView;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Action1;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

import java.text.SimpleDateFormat;

/**
 * Subscriptions from subscribeEvents are collected through addSubscription and released in
 * onDestroy.
 */
public class UserProfileActivity extends SwipeBackActivity implements SubscriptionEnable {

    private CommonTitleView titleView;
    private RecyclerView recyclerView;
    private ProfileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullScreen(this);
        setContentView(R.layout.jaltalor_activity_baby_profile);

        initTitleBar();
        initRecyclerView();

        // Without a cached profile the page closes before subscribing, so no events are observed
        // for a page that shows nothing.
        UserProfile profile = UserCache.getInstance().getProfile();
        if (profile == null) {
            finish();
            return;
        }

        subscribeEvents();
        // The cached profile is drawn at once, without waiting for
        // PlaylistObserver.refreshProfile.
        PlaylistObserver.refreshProfile();
        refreshProfile(profile);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the page. A null profile is ignored inside refreshProfile.
        refreshProfile(UserCache.getInstance().getProfile());
        Tracker.trackPageShow(TrackPage.USER_PROFILE_PAGE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracker.trackPageExit(TrackPage.USER_PROFILE_PAGE);
    }

    /**
     * Events 513 and 4 are handled the same way: the cached profile is reread and redrawn if
     * present. If the profile has become null, the old content stays on screen.
     */
    private void subscribeEvents() {
        addSubscription(EventTracker.getInstance()
                .observe(513, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage msg) {
                        onMessage(msg);
                    }

                    public void onMessage(SdkMessage msg) {
                        UserProfile profile = UserCache.getInstance().getProfile();
                        if (profile == null) {
                            return;
                        }
                        refreshProfile(profile);
                    }
                }));
        addSubscription(EventTracker.getInstance()
                .observe(4, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage msg) {
                        onMessage(msg);
                    }

                    public void onMessage(SdkMessage msg) {
                        UserProfile profile = UserCache.getInstance().getProfile();
                        if (profile == null) {
                            return;
                        }
                        refreshProfile(profile);
                    }
                }));
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ProfileAdapter(this);
        // The header type depends on the launch extra. supportVipShow true gives the VIP header
        // with a SpacerItem of 100; otherwise the plain header gets one of 150. Either way item 0
        // is a ProfileItem, which refreshProfile relies on when it casts.
        if (getIntent().getBooleanExtra("supportVipShow", false)) {
            adapter.addItem(new VipProfileItem());
            adapter.addItem(new SpacerItem(100));
        } else {
            adapter.addItem(new ProfileItem());
            adapter.addItem(new SpacerItem(150));
        }
        adapter.addItem(new LogoutItem("退出登录"));
        adapter.addItem(new SpacerItem(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row except the first gets a 1dp gap above it, so the header sits flush at
                // the top.
                if (parent.getChildAdapterPosition(view) == 0) {
                    return;
                }
                outRect.top = DisplayUtils.dipToPx(1F);
            }
        });
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ViewTypeProvider>() {
            @Override
            public void onItemClick(int position, View view, ViewTypeProvider item) {
                // Only the logout row reacts to plain item clicks. The session is cleared first,
                // then an SdkMessage carrying 4 is posted with 1. The page then closes and the
                // click is tracked.
                if (item instanceof LogoutItem) {
                    UserCache.getInstance().clearSession();
                    EventTracker.getInstance().post(1, new SdkMessage(4, null));
                    finish();
                    Tracker.trackElementClick(TrackElement.USER_PROFILE_BTN_EXIT, null);
                }
            }
        });
        // clicks dispatched by the item views carry an ItemEntry tag with the action type
        adapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                if (view.getTag(R.id.jaltalor_dynpage_click_item) instanceof ItemEntry) {
                    switch (((ItemEntry) view.getTag(R.id.jaltalor_dynpage_click_item)).getType()) {
                        // Code 1 comes from a tap on the VIP header's avatar. It opens
                        // BabyProfileActivity in edit-only mode, but only in special-industry
                        // sessions; otherwise it is ignored.
                        case 1:
                            if (UserSession.getInstance(UserProfileActivity.this.getContext()).isSpecialIndustry()) {
                                Intent intent = new Intent(UserProfileActivity.this, BabyProfileActivity.class);
                                intent.putExtra("onlyProfileEdit", true);
                                startActivity(intent);
                            }
                            break;
                        // Header codes map to jump entries: 3074 to 3, 3076 to 5, 3075 to 4, and
                        // 3077 (the VIP button) to 23. Each jump is followed by an exposure event.
                        case 3074:
                            openJumpProxy(3);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_SUBSCRIBE, null);
                            break;
                        case 3076:
                            openJumpProxy(5);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_RECENT_PLAY, null);
                            break;
                        case 3075:
                            openJumpProxy(4);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_BUY, null);
                            break;
                        case 3077:
                            openJumpProxy(23);
                            Tracker.trackElementExpose(TrackElement.USER_PROFILE_BTN_BUY_VIP, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wraps the entry type in a JumpParams passed as the jumpProxy extra to JumpProxyActivity.
     */
    final void openJumpProxy(int entryType) {
        JumpParams jumpParams = new JumpParams(entryType);
        Intent intent = new Intent(this, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        startActivity(intent);
    }

    private void refreshProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        String avatarUrl = profile.getAvatarUrl();
        String name = profile.getNickname();

        // Special-industry sessions show the baby's picture and name instead of the account's, but
        // only when BabyInfo is cached; otherwise the account values remain.
        if (UserSession.getInstance(AppContext.getApplication()).isSpecialIndustry()) {
            BabyInfo babyInfo = UserCache.getInstance().getBabyInfo();
            if (babyInfo != null) {
                avatarUrl = babyInfo.getBabyImgUrl();
                name = babyInfo.getBabyName();
            }
        }

        // Guards against a call made before initRecyclerView has created the adapter.
        if (null == adapter) {
            return;
        }
        ((ProfileItem) adapter.getItem(0)).name = avatarUrl;
        ((ProfileItem) adapter.getItem(0)).subtitle = name;
        ((ProfileItem) adapter.getItem(0)).info = profile;
        // Item 0 has just received the avatar URL in name, the display name in subtitle and the
        // profile in info. That is how ProfileHeadItemView and VipHeadItemView read them, and a
        // full list redraw follows.
        adapter.notifyDataSetChanged();
    }

    protected void initTitleBar() {
        titleView = findViewById(R.id.music_title_view);
        titleView.setActivity(this);
        // The divider, background and status bar colours are all made transparent, and setting
        // moreIconResId to 0 leaves no more icon.
        CommonTitleView.TitleStyle titleStyle = CommonTitleView.createDefaultStyle("我的");
        titleStyle.dividerColor = Color.TRANSPARENT;
        titleStyle.backgroundColor = Color.TRANSPARENT;
        titleStyle.statusBarColor = Color.TRANSPARENT;
        titleStyle.contrastMode = false;
        titleStyle.moreIconResId = 0;
        titleView.applyStyle(titleStyle);
        titleView.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private CompositeSubscription subscriptions;

    @Override
    public void addSubscription(Subscription subscription) {
        // Created on the first add. onDestroy tolerates null because a page that finished early
        // never subscribes.
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != subscriptions && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Maps view types to item views: 1 is the plain header, 2 the VIP header, 3 the button, 4 the
     * more row and 1538 a divider. Any other type gets an empty View, so an unmatched item still
     * renders without error.
     */
    class ProfileAdapter extends TypedListAdapter {

        public ProfileAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseListAdapter.ItemFactory createItemFactory() {
            return new BaseListAdapter.DefaultItemFactory() {
                @Override
                public View createView(int type) {
                    switch (type) {
                        case 1:
                            return new ProfileHeadItemView(ProfileAdapter.this.context);
                        case 2:
                            return new VipHeadItemView(ProfileAdapter.this.context);
                        case 4:
                            return new VipMoreItemView(ProfileAdapter.this.context);
                        case 3:
                            return new ButtonItemView(ProfileAdapter.this.context);
                        case 1538: {
                            return new DividerView(ProfileAdapter.this.context);
                        }
                    }
                    return new View(ProfileAdapter.this.context);
                }
            };
        }
    }

    /**
     * Header data: name carries the avatar URL, subtitle the displayed name and info the full
     * profile, all written by refreshProfile.
     */
    class ProfileItem implements ViewTypeProvider {
        public String name;
        public String subtitle;
        public UserProfile info;

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Holds the same data as ProfileItem but returns view type 2, so the adapter builds a
     * VipHeadItemView for it.
     */
    class VipProfileItem extends ProfileItem {
        @Override
        public int getViewType() {
            return 2;
        }
    }

    class MoreItem implements ViewTypeProvider {
        public int iconRes;
        public String label;

        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * The only row the item click listener acts on; title becomes the button text.
     */
    class LogoutItem implements ViewTypeProvider {
        public String title;

        public LogoutItem(String title) {
            this.title = title;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Taps inside the header are turned into
     * ItemEntry codes passed to dispatchClick.
     */
    static class ProfileHeadItemView extends DynamicItemView implements ItemBindable<ProfileItem> {

        private PlayerCircleImageView avatarView;
        private TextView nameView;

        public ProfileHeadItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_user_profile_head;
        }

        @Override
        protected void initViews() {
            avatarView = findViewById(R.id.iv_logo);
            avatarView.setBorder(0, DisplayUtils.dipToPx(6F), 0x22ffffff);

            // The avatar listener is set here, but only VipHeadItemView's onClick turns an avatar
            // tap into a code.
            avatarView.setOnClickListener(this);
            nameView = findViewById(R.id.tv_name);

            findViewById(R.id.layout_like).setOnClickListener(this);
            findViewById(R.id.layout_bought).setOnClickListener(this);
            findViewById(R.id.layout_recent_play).setOnClickListener(this);
        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, ProfileItem item) {
            // A null or empty URL shows the default head image directly. Otherwise that same image
            // serves as placeholder and error fallback while loading.
            if (TextUtils.isEmpty(item.name)) {
                avatarView.setImageResource(R.mipmap.jaltalor_bg_default_load_head_a);
            } else {
                ImageLoader.with(getContext()).load(item.name)
                        .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                        .error(R.mipmap.jaltalor_bg_default_load_head_a)
                        .into(new ImageLoader.Target() {
                            @Override
                            public void onResourceReady(Drawable drawable) {
                                avatarView.setImageDrawable(drawable);
                            }
                        });
            }

            nameView.setText(item.subtitle);
        }

        @Override
        public void onClick(View v) {
            // Each tapped layout becomes a fixed code: like is 3074, bought is 3075 and recent
            // play is 3076. Other ids get only the superclass handling.
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.layout_like) {
                dispatchClick(v, new ItemEntry(3074, null, null));
            } else if (id == R.id.layout_bought) {
                dispatchClick(v, new ItemEntry(3075, null, null));
            } else if (id == R.id.layout_recent_play) {
                dispatchClick(v, new ItemEntry(3076, null, null));
            }
        }
    }

    static class VipHeadItemView extends ProfileHeadItemView {

        private TextView vipStatusText, vipButton;
        private ImageView vipStatusIcon;

        public VipHeadItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_user_profile_head_vip;
        }

        @Override
        protected void initViews() {
            // super.initViews binds the avatar, name and three layouts, so those views must exist
            // in the VIP layout too.
            super.initViews();
            vipStatusText = findViewById(R.id.tv_vip_status);
            vipButton = findViewById(R.id.btn_vip);
            vipStatusIcon = findViewById(R.id.iv_vip_status);

            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipHeadItemView.this.dispatchClick(v, new ItemEntry(3077, null, null));
                }
            });
        }

        @Override
        public void bind(int position, ProfileItem item) {
            super.bind(position, item);
            // The cast holds because only VipProfileItem returns type 2, the only type for which
            // the adapter creates this view.
            UserProfile userProfile = ((VipProfileItem) item).info;
            // Three states. With no VIP flag and no expiry, the offer text shows. An expiry
            // already passed, for example yesterday, shows the expired date with an open button. A
            // future expiry shows the due date with a renew button. The millisecond timestamp is
            // formatted as yyyy-MM-dd.
            if (userProfile.isVip() || userProfile.getVipExpiredAt() > 0) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(userProfile.getVipExpiredAt());
                if (userProfile.getVipExpiredAt() < System.currentTimeMillis()) {
                    vipStatusText.setText("会员于" + date + "已过期");
                    vipButton.setText("开通VIP");
                    vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
                } else {
                    vipStatusText.setText(date + "到期");
                    vipButton.setText("立即续费");
                    vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_on);
                }
            } else {
                vipStatusText.setText("开通即享四大权益");
                vipButton.setText("开通VIP");
                vipStatusIcon.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            // Only here does an avatar tap produce code 1, which the activity uses to open profile
            // editing.
            if (id == R.id.iv_logo) {
                dispatchClick(v, new ItemEntry(1, null, null));
            }
        }
    }

    /**
     * Binds an icon resource and a label taken from a MoreItem.
     */
    class VipMoreItemView extends DynamicItemView implements ItemBindable<MoreItem> {

        private ImageView iconView;
        private TextView titleView;

        public VipMoreItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_vip_profile_more;
        }

        @Override
        protected void initViews() {
            iconView = findViewById(R.id.iv_icon);
            titleView = findViewById(R.id.tv_title);
        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, MoreItem item) {
            iconView.setImageResource(item.iconRes);
            titleView.setText(item.label);
        }
    }

    /**
     * Shows the LogoutItem title as button text. The click itself is handled by the adapter's item
     * click listener.
     */
    class ButtonItemView extends DynamicItemView implements ItemBindable<LogoutItem> {

        private TextView buttonText;

        public ButtonItemView(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_baby_profile_button;
        }

        @Override
        protected void initViews() {
            buttonText = findViewById(R.id.tv_button);
        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, LogoutItem item) {
            buttonText.setText(item.title);
        }
    }

    /**
     * Returns the activity itself as a Context, for the anonymous bind listener's UserSession
     * lookup.
     */
    public Context getContext() {
        return this;
    }
}
