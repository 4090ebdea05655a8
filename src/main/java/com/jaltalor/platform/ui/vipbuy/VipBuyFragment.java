/*
 * Builds the VIP membership purchase screen: a header with the user's avatar, nickname and
 * membership status, a horizontal list of membership products with a buy button, and a
 * three-column grid of recommended albums grouped by category tabs. Startup runs in a fixed order
 * from onActivityCreated, and the product list, buy button text and purchase all read the
 * adapter's shared selectedPosition. The status and button text are rebuilt from UserCache both at
 * startup and whenever event 513 arrives. Recommendations load in two steps: the category list
 * sets up the tabs, and each selected tab loads its own album list.
 */
package com.jaltalor.platform.ui.vipbuy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.databinding.JaltalorFragmentVipBuyBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.http.bean.response.album.CategoryResponse;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.album.presenter.purchase.VipInfoLoader;
import com.jaltalor.platform.content.loader.CategoryView;
import com.jaltalor.platform.content.loader.ItemListView;
import com.jaltalor.platform.content.loader.SubjectCategoryPresenter;
import com.jaltalor.platform.content.loader.SubjectPresenter;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.TrackPage;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.ui.view.CommonTitleView;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.List;

public class VipBuyFragment extends BindingFragment<JaltalorFragmentVipBuyBinding> {

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_vip_buy;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The status and button refreshes run after initVipList has created vipAdapter;
        // refreshBuyPrice does nothing while the adapter has no items, and the button text is set
        // again when the first product is selected after the list loads.
        super.onActivityCreated(savedInstanceState);
        initTitleView();
        initVipList();//获取会员产品列表，设置"vip"点击事件
        refreshVipStatus();//刷新vip信息（头像、昵称、会员状态）
        refreshBuyPrice();//刷新按钮文本
        initRecommend();//推荐列表
        subscribeMessages();
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        // Loading and error states from showContentView and showError cover only the VIP product
        // list, not the header or the recommendations.
        return LoadingLayout.wrap(bindingView.rvVip);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page show and exit tracking are paired through onStart and onStop, so each time the
        // screen becomes visible it is recorded once.
        Tracker.trackPageShow(TrackPage.USER_BUY_VIP);
    }

    @Override
    public void onStop() {
        super.onStop();
        Tracker.trackPageExit(TrackPage.USER_BUY_VIP);
    }

    /**
     * The subscription is registered through the base class's addSubscription, and each 513
     * message re-reads UserCache and rebuilds both the status line and the buy button text.
     */
    private void subscribeMessages() {
        //收到513消息时刷新会员状态与按钮文本
        addSubscription(EventTracker.getInstance().observe(
                513, RxMessage.class).subscribe(new Action1<RxMessage>() {
            @Override
            public void call(RxMessage message) {
                refreshVipStatus();
                refreshBuyPrice();
            }
        }));
    }

    private void refreshVipStatus() {
        // With no cached profile the header keeps whatever it showed before, because the method
        // returns before touching any view.
        UserProfile userProfile = UserCache.getInstance().getProfile();
        if (userProfile == null) return;
        String avatarUrl = userProfile.getAvatarUrl();
        String nickname = userProfile.getNickname();
        // In special-industry mode the baby's picture and name replace the account's, but only
        // when baby info exists; otherwise the account values stay.
        if (UserSession.getInstance(AppContext.getApplication()).isSpecialIndustry()) {
            BabyInfo babyInfo = UserCache.getInstance().getBabyInfo();
            if (babyInfo != null) {
                avatarUrl = babyInfo.getBabyImgUrl();
                nickname = babyInfo.getBabyName();
            }
        }
        // The drawable is applied only in onResourceReady, and the same head image serves as both
        // placeholder and error image.
        ImageLoader.with(getContext()).load(avatarUrl)
                .placeholder(R.mipmap.jaltalor_bg_default_load_head_a)
                .error(R.mipmap.jaltalor_bg_default_load_head_a)
                .into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        bindingView.ivAvatar.setImageDrawable(drawable);
                    }
                });
        bindingView.tvNickname.setText(nickname);

        // A past expiry timestamp alone is enough to show a dated status, so a lapsed member sees
        // when membership ended rather than the "not a member" text.
        if (userProfile.isVip() || userProfile.getVipExpiredAt() > 0) {
            // SimpleDateFormat.format receives the millisecond timestamp as a Number and uses the
            // device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd").format(userProfile.getVipExpiredAt());
            // The boundary matches refreshBuyPrice: an expiry exactly equal to the current time
            // counts here as not yet expired, and there as a renewal.
            if (userProfile.getVipExpiredAt() < System.currentTimeMillis()) {//会员已过期
                bindingView.tvVipStatus.setText("会员于" + time + "已过期");
                bindingView.ivVipStatus.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
            } else {//会员
                bindingView.tvVipStatus.setText(time + "到期");
                bindingView.ivVipStatus.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_on);
            }
        } else {//未开通会员
            bindingView.tvVipStatus.setText("亲，您还不是会员哦");
            bindingView.ivVipStatus.setImageResource(R.mipmap.jaltalor_ic_vip_profile_vip_status_nor);
        }

    }

    private void refreshBuyPrice() {
        UserProfile userProfile = UserCache.getInstance().getProfile();
        // Returns while the product list is empty or not yet created, because
        // getItem(selectedPosition) would have no product to read.
        if (userProfile == null || vipAdapter == null || vipAdapter.getItemCount() == 0) return;
        MembershipResponse.MembershipProduct vipProduct = vipAdapter.getItem(vipAdapter.selectedPosition);
        // The label wording depends on membership: an active VIP, or anyone whose expiry is not
        // yet past, sees the renew wording; everyone else sees the open wording, both with the
        // selected product's formatted price.
        if (userProfile.isVip() || userProfile.getVipExpiredAt() >= System.currentTimeMillis()) {
            bindingView.btnBuy.setText(String.format("立即以%s元续费", PurchaseLabelHelper.formatDecimal(vipProduct.getPrice())));
        } else {
            bindingView.btnBuy.setText(String.format("立即以%s元开通", PurchaseLabelHelper.formatDecimal(vipProduct.getPrice())));
        }
    }

    protected void initTitleView() {
        CommonTitleView.TitleStyle builder = CommonTitleView.createDownloadStyle("VIP会员");
        builder.backgroundColor = Color.TRANSPARENT;
        // An opaque ARGB colour is used for the title text, which is drawn over a transparent
        // title bar.
        builder.titleColor = 0xFF6F4C46;
        bindingView.titleView.applyStyle(builder);
        bindingView.titleView.setActivity(getActivity());
        bindingView.ivAvatar.setBorder(0, 0, 0x22FFFFFF);
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    /**
     * Stays null until initVipList runs; refreshBuyPrice checks for null before using it.
     */
    private VipAdapter vipAdapter;

    private void initVipList() {
        vipAdapter = new VipAdapter(getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindingView.rvVip.setLayoutManager(layoutManager);
        bindingView.rvVip.setAdapter(vipAdapter);
        bindingView.rvVip.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first card gets an extra left margin of 18dp, and every card gets 10dp on
                // its right; for three cards that gives 18, then 10 between each, and 10 after the
                // last.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {//第一项左侧偏移
                    outRect.left = DisplayUtils.dp2px(18.0F);
                }
                outRect.right = DisplayUtils.dp2px(10.0F);
            }
        });
        final BaseListAdapter.OnItemClickListener<MembershipResponse.MembershipProduct> listener = new BaseListAdapter.OnItemClickListener<MembershipResponse.MembershipProduct>() {
            @Override
            public void onItemClick(int position, View view, MembershipResponse.MembershipProduct item) {
                // Selection lives only in the adapter field; a full notifyDataSetChanged makes
                // every visible card re-run bind and update its selected background.
                vipAdapter.selectedPosition = position;
                vipAdapter.notifyDataSetChanged();
                // An empty prompt hides the tips line, but the text is still set, so it holds just
                // the prefix while hidden.
                bindingView.tvTips.setVisibility(TextUtils.isEmpty(item.getPrompt()) ? View.GONE : View.VISIBLE);
                bindingView.tvTips.setText("温馨提示：" + item.getPrompt());
                refreshBuyPrice();
            }
        };
        vipAdapter.setOnItemClickListener(listener);
        bindingView.btnBuy.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                buyVip();
            }
        });
        // Products are appended with addItems, so the list is filled once per initVipList call.
        VipInfoLoader.loadVipList(this, new VipInfoLoader.VipInfoCallback() {
            @Override
            public void onSuccess(List<MembershipResponse.MembershipProduct> membershipProducts) {
                vipAdapter.addItems(membershipProducts);
                vipAdapter.notifyDataSetChanged();
                if (!membershipProducts.isEmpty()) {
                    // Calling the click listener directly for index 0 runs the same path as a tap,
                    // setting the selection, the tips line and the buy button text; an empty list
                    // leaves the button text unchanged.
                    listener.onItemClick(0, bindingView.rvVip, membershipProducts.get(0));//默认点击第一位
                }
                VipBuyFragment.this.showContentView();
            }

            @Override
            public void onFailure(String msg) {
                // Any load failure shows the error state over the product list with no message.
                showError(null);
            }
        });
    }

    public static class VipAdapter extends BaseListAdapter<MembershipResponse.MembershipProduct> {

        public VipAdapter(Context context) {
            super(context);
        }

        /**
         * Shared with each VipItemHolder through its adapter reference; starts at 0 so the first
         * product is treated as selected before any tap.
         */
        public int selectedPosition = 0;

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    return new VipItemHolder(context, VipAdapter.this);
                }

                @Override
                public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                    // Every bound item's layout parameters are replaced with wrap-content for both
                    // width and height, whatever the item view had before.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }
            };
        }
    }

    public static class VipItemHolder extends BaseLayoutView implements ItemBindable<MembershipResponse.MembershipProduct> {
        /**
         * Kept so bind can compare its position with the adapter's current selectedPosition.
         */
        private final VipAdapter adapter;
        private TextView tipsView;
        private TextView titleView;
        private TextView priceView;
        private TextView originPriceView;
        private View backgroundView;

        public VipItemHolder(Context context, VipAdapter adapter) {
            super(context);
            this.adapter = adapter;
        }


        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_vipbuy_vip;
        }

        @Override
        protected void initViews() {
            tipsView = (TextView) findViewById(R.id.tv_tips);
            titleView = (TextView) findViewById(R.id.tv_title);
            priceView = (TextView) findViewById(R.id.tv_price);
            originPriceView = (TextView) findViewById(R.id.tv_price_origin);
            backgroundView = findViewById(R.id.layout_vip_bg);
            // The strike-through flag is added once when the views are created, so every original
            // price this holder shows is crossed out.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        protected void initListeners() {

        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, MembershipResponse.MembershipProduct data) {
            if (TextUtils.isEmpty(data.getCornerMark())) {
                // INVISIBLE rather than GONE keeps the corner-mark space, so cards with and
                // without a mark stay the same height.
                tipsView.setVisibility(View.INVISIBLE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
            }
            tipsView.setText(data.getCornerMark());
            titleView.setText(data.getName());
            priceView.setText("￥" + PurchaseLabelHelper.formatDecimal(data.getPrice()));
            // The original price shows only when it is above zero; zero or negative values hide it
            // while keeping its space.
            if (data.getOriginPrice() > 0) {
                originPriceView.setText("￥" + PurchaseLabelHelper.formatDecimal(data.getOriginPrice()));
                originPriceView.setVisibility(View.VISIBLE);
            } else {
                originPriceView.setVisibility(View.INVISIBLE);
            }
            if (adapter.selectedPosition == position) {
                backgroundView.setSelected(true);
            } else {
                backgroundView.setSelected(false);
            }
        }
    }

    private void buyVip() {
        // Does nothing while no products are loaded, because there is no selected item to buy.
        if (vipAdapter.getItemCount() == 0) return;
        // The button stays disabled until the pay listener reports success or failure, so repeated
        // taps cannot start a second payment meanwhile.
        bindingView.btnBuy.setEnabled(false);
        MembershipResponse.MembershipProduct vipProduct = vipAdapter.getItem(vipAdapter.selectedPosition);
        // The selected product's price is sent as the tracking value for the buy button.
        Tracker.trackElementExpose(TrackElement.USER_BUY_VIP_BTN_VIP, String.valueOf(vipProduct.getPrice()));
        PayLauncher.PayResultListener payListener = new PayLauncher.PayResultListener() {
            @Override
            public void onSuccess() {
                bindingView.btnBuy.setEnabled(true);
            }

            @Override
            public void onFailure() {
                bindingView.btnBuy.setEnabled(true);
                ToastUtils.showToast("支付出错了~");
            }
        };
        // The product id and the fixed request code are passed together with this fragment and the
        // result listener to the pay launcher.
        PayLauncher.launchVipPay(vipProduct.getId(), getActivity(), 0x04C9, this, payListener);
    }

    private void initRecommend() {
        recommendAdapter = new RecommendAdapter(getContext());
        // Three columns, matching the decoration below, which counts the first row as positions 0
        // to 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        bindingView.rvRecommend.setLayoutManager(layoutManager);
        bindingView.rvRecommend.setAdapter(recommendAdapter);
        bindingView.rvRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int px = DisplayUtils.dp2px(3.0F);
                outRect.left = px;
                outRect.right = px;
                // Every item past the first row gets 22dp above it; for example position 4 sits in
                // the second row and gets the gap, while position 2 does not.
                if (position >= 3) {
                    outRect.top = DisplayUtils.dp2px(22.0F);
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, View view, Object data) {
                // Recommendation items come in two types, and each opens its own detail fragment
                // before the card is tracked by its name or title.
                if (data instanceof AlbumResponse.AlbumItem) {
                    AlbumResponse.AlbumItem item = (AlbumResponse.AlbumItem) data;
                    Fragment fragment;
                    // Paid album items open with the origin id, image and name; other items also
                    // pass the origin supplier id and the item id.
                    if (item.isPaid()) {
                        fragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getOriginId())
                                , item.getImgUrl(), item.getName());
                    } else {
                        fragment = FragmentFactory.getInstance().createFragment(getActivity(), String.valueOf(item.getOriginId()),
                                item.getOriginSupplierId(), item.getId(), item.getImgUrl());
                    }
                    NavigationHelper.wrap(getActivity()).startFragment(fragment);
                    Tracker.trackElementExpose(TrackElement.USER_BUY_VIP_REM_CARD, item.getName());
                } else if (data instanceof AlbumResponse.PayAlbum) {
                    AlbumResponse.PayAlbum payAlbum = (AlbumResponse.PayAlbum) data;
                    Fragment fragment = FragmentFactory.getInstance().createFragment(getActivity(),
                            payAlbum.getAlbumId(), payAlbum.getImagePath(), payAlbum.getTitle());
                    NavigationHelper.wrap(getActivity()).startFragment(fragment);
                    Tracker.trackElementExpose(TrackElement.USER_BUY_VIP_REM_CARD, payAlbum.getTitle());
                }
            }
        });

        SubjectCategoryPresenter presenter = new SubjectCategoryPresenter(this, new CategoryView() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showItems(List<CategoryResponse.CategoryItem> categories) {
                setupTabs(categories);
            }

            @Override
            public void appendItems(List<CategoryResponse.CategoryItem> categories) {

            }

            @Override
            public void showNoMore() {

            }
        });
        // Which fixed category id is loaded depends on whether the session is in special-industry
        // mode; the tabs are then built from whatever that category returns.
        if (UserSession.getInstance(getContext()).isSpecialIndustry()) {//儿童模式
            presenter.setCategoryId("25fa730d78da4cfbb76f63088b330d85");
        } else {//普通模式
            presenter.setCategoryId("260921098c3c47548c44ba5594751895");
        }
        presenter.loadCategory();
    }

    private RecommendAdapter recommendAdapter;

    private void setupTabs(final List<CategoryResponse.CategoryItem> categories) {
        //分类不多于4个时固定排列，否则可滚动
        bindingView.tabLayout.setTabMode(categories.size() <= 4 ? 1 : 0);
        for (CategoryResponse.CategoryItem item : categories) {
            bindingView.tabLayout.addTab(
                    bindingView.tabLayout.newTab()
                            .setText(item.getName()));
        }
        // The listener is registered only after all tabs are added, so the first category is
        // loaded explicitly at the end instead of through a selection callback.
        bindingView.tabLayout.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int pos = tab.getPosition();
                // Tab positions index straight into categories because tabs were added in list
                // order.
                CategoryResponse.CategoryItem selectedCategory = categories.get(pos);
                loadRecommend(selectedCategory);
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
        // With no categories no tabs appear and nothing is requested, so the grid stays empty.
        if (!categories.isEmpty()) {
            loadRecommend(categories.get(0));
        }
    }

    private void loadRecommend(CategoryResponse.CategoryItem category) {
        // A new presenter is created for every tab selection, and each reply replaces the grid's
        // contents.
        SubjectPresenter presenter = new SubjectPresenter(this, new ItemListView() {
            @Override
            public void showItems(List items) {
                // A null or empty reply leaves the previous category's items in place rather than
                // clearing the grid.
                if (items == null || items.isEmpty()) return;
                recommendAdapter.clear();
                // At most six items are kept, which fills two rows of three; for example a reply
                // of ten items shows the first six.
                List albumItems = items.subList(0, Math.min(items.size(), 6));
                recommendAdapter.addItems(albumItems);
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public boolean interceptItem(AlbumResponse.AlbumEntity albumEntity) {
                // Returns false for every entity the presenter offers.
                return false;
            }
        });
        presenter.setSubjectId(category.getId());
        presenter.loadSubject();
    }

    public static class RecommendAdapter extends BaseListAdapter<Object> {
        public RecommendAdapter(Context context) {
            super(context);
        }

        @Override
        protected ItemFactory createItemFactory() {
            return new DefaultItemFactory() {
                @Override
                public View createView(int viewType) {
                    // Every item in this adapter uses the same holder, whose bind handles both
                    // album types.
                    return new RecommendItemHolder(context);
                }
            };
        }
    }

    static class RecommendItemHolder extends BaseLayoutView implements ItemBindable<Object> {
        private ImageView coverView;
        private TextView titleView;
        private TextView playCountView;

        public RecommendItemHolder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.jaltalor_item_buyvip_recommend;
        }

        @Override
        protected void initViews() {
            coverView = (ImageView) findViewById(R.id.iv_album_cover);
            titleView = (TextView) findViewById(R.id.tv_album_title);
            playCountView = (TextView) findViewById(R.id.tv_play_count);
        }

        @Override
        protected void initListeners() {

        }

        @Override
        protected void initData() {

        }

        @Override
        public void bind(int position, Object obj) {
            // Only album items and pay albums are drawn; any other object leaves the holder
            // showing what it was last bound to.
            if (obj instanceof AlbumResponse.AlbumItem) {
                AlbumResponse.AlbumItem data = (AlbumResponse.AlbumItem) obj;
                int label = ProductItem.getLabelResource(ProductItem.labelTypeOf(data));
                DynamicItemView.loadImage(coverView, data.getImgUrl(), label, 8, 90, 90,
                        R.mipmap.jaltalor_loading_img_1_to_1);
                titleView.setText(data.getName());
                playCountView.setText(NumberFormatUtil.format(data.getPlaysCount()));
                playCountView.setVisibility(View.VISIBLE);
            } else if (obj instanceof AlbumResponse.PayAlbum) {
                AlbumResponse.PayAlbum data = (AlbumResponse.PayAlbum) obj;
                // A pay album's label is derived from its VIP flag together with two constant true
                // flags, whereas album items derive it from the item itself.
                int label = ProductItem.getLabelResource(ProductItem.labelTypeFor(true, data.isVip(), true));
                DynamicItemView.loadImage(coverView, data.getImagePath(), label, 8, 90, 90,
                        R.mipmap.jaltalor_loading_img_1_to_1);
                titleView.setText(data.getTitle());
                playCountView.setText(NumberFormatUtil.format(0L));
                // Pay albums have no play count, so the text is set to a formatted zero and hidden
                // with INVISIBLE, keeping the card layout aligned with album items.
                playCountView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
