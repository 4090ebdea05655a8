/*
 * Builds the album pay page: a header with cover, title, anchor and selling-point summary, two
 * tabs, and an optional bottom bar with buy and VIP buttons. Data comes from the parent through
 * findPayProvider, which accepts a parent only if it implements AlbumSource and already has an
 * album and title. This class also implements AlbumSource by delegating to that parent, so the
 * nested AlbumIntroFragment reaches the same album one level further up. onActivityCreated fixes
 * payState once, and the tab default and bottom bar both read it. Buy and VIP actions first go
 * through LoginHelper; a failed login opens the mini player.
 */
package com.jaltalor.platform.ui.album.browse;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.databinding.AlbumPayDetailBinding;
import com.jaltalor.platform.databinding.AlbumPayImplBinding;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.album.presenter.purchase.VipInfoLoader;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.track.TrackElement;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.FragmentTabAdapter;
import com.jaltalor.platform.ui.graphics.ColorUtils;
import com.jaltalor.platform.ui.image.ImageTransforms;
import com.jaltalor.platform.ui.album2.AlbumDetailFragment2;
import com.jaltalor.platform.ui.vipbuy.VipBuyFragment;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.ui.widget.dialog.AlbumPayDialog;
import android.support.v7.graphics.Palette;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.util.PurchaseLabelHelper;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.ToastUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专辑支付Fragment。
 */

public class AlbumPayImplFragment extends BindingFragment<AlbumPayImplBinding> implements AlbumSource {

    /**
     * Album taken from the provider in onActivityCreated; it stays null if no provider was found.
     */
    private AlbumItem albumInfo;
    /**
     * Badge state computed once from the album and the provider's purchase flag; setupViewPager
     * and setupBottomBar depend on it being set first.
     */
    private PurchaseLabelHelper.BadgeState payState;
    /**
     * Parent that supplies the album; null when the parent is not an AlbumSource or lacks album or
     * title.
     */
    public AlbumSource payProvider;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_album_pay_impl;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        payProvider = findPayProvider(this);
        // With no usable provider, nothing is bound and the views keep their layout defaults.
        if (payProvider == null) {
            return;
        }

        albumInfo = payProvider.getAlbum();
        // Must run before setupViewPager and setupBottomBar, which both read payState.
        payState = PurchaseLabelHelper.createBadgeState(albumInfo, isLoaded());

        bindAlbumInfo(albumInfo);
        setupViewPager();
        setupBottomBar();
    }

    private void bindAlbumInfo(AlbumItem albumInfo) {
        AlbumDetailFragment2.initSubscribeHeader(String.valueOf(albumInfo.getId()), bindingView.titleView, getActivity(), this);
        CommonTitleView.TitleStyle builder = CommonTitleView.createDownloadStyle(albumInfo.getAlbumTitle());
        // A colour of 0 is fully transparent, so the header colour set later from the cover shows
        // through.
        builder.backgroundColor = 0;
        builder.dividerColor = 0;
        bindingView.titleView.applyStyle(builder);
        bindingView.titleView.setActivity(getActivity());
        // The title starts hidden and is revealed by the offset listener below once the cover has
        // scrolled away.
        bindingView.titleView.setTitleAlpha(0);
        // The padding equals the title bar height plus the status bar height, so header content
        // starts below the overlaid title bar.
        int layoutPadding = (int) getResources().getDimension(R.dimen.jaltalor_common_title_view_btn_height) + StatusBarUtils.getStatusBarHeight(getContext());
        bindingView.appBarLayout.setPadding(0, layoutPadding, 0, 0);
        bindingView.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            final int threshold = DisplayUtils.dp2px(12.0F);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offsets are 0 or negative while collapsing. The title becomes fully opaque once
                // the scrolled distance reaches the cover height plus 12 dp in pixels. For
                // example, with a 330 px cover and a 36 px threshold, offset -300 keeps it hidden
                // (366 > 300) and offset -400 shows it.
                if (offset > 0) {
                    return;
                }
                if (bindingView.ivCover.getHeight() + threshold > Math.abs(offset)) {
                    bindingView.titleView.setTitleAlpha(0);
                } else {
                    bindingView.titleView.setTitleAlpha(255);
                }

            }
        });


        bindingView.tvTitle.setText(albumInfo.getAlbumTitle());
        // A missing announcer gives an empty name after the fixed prefix.
        bindingView.tvAnchor.setText("主播：" + (albumInfo.getAnnouncer() == null ? "" : albumInfo.getAnnouncer().getNickname()));
        bindingView.tvPlayCount.setText(NumberFormatUtil.format(albumInfo.getPlayCount()));

        //处理专辑简介详情事件。
        String introText = buildIntroText(albumInfo);
        // With no selling-point text, both the intro block and its divider are hidden.
        if (TextUtils.isEmpty(introText)) {
            bindingView.layoutIntro.setVisibility(View.GONE);
            bindingView.introDivider.setVisibility(View.GONE);
        } else {
            bindingView.tvIntro.setText(introText);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bindingView.ivCover.getLayoutParams();
        // Pushes the cover below the status bar, since the header is drawn behind it.
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        loadCover(albumInfo.getMiddleCoverUrl());
        bindingView.tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against a tap before album info was set; otherwise opens the full intro
                // page with title, anchor name, both cover sizes and intro, then records the
                // click.
                if (albumInfo == null) {
                    return;
                }
                String nickname = albumInfo.getAnnouncer() == null ? null : albumInfo.getAnnouncer().getNickname();
                com.jaltalor.platform.ui.album2.AlbumIntroFragment.RenderContent renderContent = new com.jaltalor.platform.ui.album2.AlbumIntroFragment.RenderContent(albumInfo.getAlbumTitle(), nickname, albumInfo.getMiddleCoverUrl(), albumInfo.getLargeCoverUrl(), albumInfo.getAlbumIntro());
                NavigationHelper.wrap(getActivity())
                        .startFragment(com.jaltalor.platform.ui.album2.AlbumIntroFragment.newInstance(renderContent));
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_DETAIL, null);
            }
        });
    }

    private void loadCover(final String coverUrl) {
        // Stays 0, meaning no label, when no album is set; otherwise the label comes from the
        // album's paid, VIP-free and VIP-exclusive flags.
        int labelRes = 0;
        if (albumInfo != null) {
            labelRes = ProductItem.getLabelResource(ProductItem.labelTypeFor(albumInfo.isPaid(), albumInfo.isVipFree(), albumInfo.isVipExclusive()));
        }

        DynamicItemView.loadImage(bindingView.ivCover, coverUrl, labelRes, 8, 110, 110, R.mipmap.jaltalor_loading_img_1_to_1);

        // The cover is loaded a second time through a background transform only to pick the header
        // colour from its dominant swatch.
        ImageLoader.with(getActivity())
                .load(coverUrl)
                .bitmapTransform(ImageTransforms.backgroundTransform())
                .into(new ImageLoader.Target() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        Bitmap bitmap = NumberFormatUtil.drawableToBitmap(drawable);
                        if (bitmap == null) {
                            return;
                        }
                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                // Palette generation is asynchronous, so the result is dropped if
                                // the fragment has lost its activity or binding in the meantime.
                                if (getActivity() == null || bindingView == null) {
                                    return;
                                }

                                int color;
                                // A fixed fallback colour is used when no palette or dominant
                                // swatch is available; either result is adjusted before being
                                // applied to both the app bar and the title view.
                                color = palette == null || palette.getDominantSwatch() == null ? 0xff415a83 : palette.getDominantSwatch().getRgb();

                                color = ColorUtils.adjustColor(color);

                                bindingView.appBarLayout.setBackgroundColor(color);
                                bindingView.titleView.setBackgroundColor(color);
                            }
                        });
                    }
                });
    }

    /**
     * Parses the album's selling-point JSON into PayExtraInfo and numbers only the non-empty parts
     * in order. It returns null when parsing yields null or all three parts are empty. For
     * example, an empty shortIntro, contentValue "A" and feeling "B" give "1, A\n2, B". The
     * feeling line has no trailing newline, while earlier lines do.
     */
    public static String buildIntroText(AlbumItem albumInfo) {
        String extra = albumInfo.getSellingPoint();
        PayExtraInfo extraInfo = GsonHelper.fromJson(extra, PayExtraInfo.class);
        if (extraInfo == null || extraInfo.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 1;
        if (!TextUtils.isEmpty(extraInfo.shortIntro)) {
            sb.append(i++).append(", ").append(extraInfo.shortIntro).append("\n");
        }
        if (!TextUtils.isEmpty(extraInfo.contentValue)) {
            sb.append(i++).append(", ").append(extraInfo.contentValue).append("\n");
        }
        if (!TextUtils.isEmpty(extraInfo.feeling)) {
            sb.append(i).append(", ").append(extraInfo.feeling);
        }
        return sb.toString();
    }

    /**
     * Rebuilds the badge state with the purchase flag forced to false, so this reflects only the
     * album's own pricing. With no badge it does nothing. A single VIP badge opens the VIP flow.
     * Any other single badge buys using the item's id as track id. Several badges open
     * AlbumPayDialog after login.
     */
    public void handlePayClick(int playingItemPosition, NewsItem newsItem) {
        PurchaseLabelHelper.BadgeState state = PurchaseLabelHelper.createBadgeState(albumInfo, false);
        if (!state.shouldShowBadge()) {
            return;
        }

        if (state.hasSingleBadge()) {
            if (state.getVipBadge()) {
                startVipFlow();
            } else {
                startBuyFlow(albumInfo, String.valueOf(newsItem.getId()), null);
            }
        } else {

            LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
                @Override
                public void onLoginSuccess(String message) {
                    new AlbumPayDialog(getActivity(), albumInfo, newsItem).show();
                }

                @Override
                public void onLoginFailure() {
                    NavigationHelper.wrap(getActivity()).openMiniPlayer();
                }
            });
        }
    }

    @Override
    public String getTitle() {
        // All three AlbumSource methods delegate to the parent provider, giving the nested intro
        // tab the same album as this page.
        return payProvider != null ? payProvider.getTitle() : null;
    }

    @Override
    public AlbumItem getAlbum() {
        return payProvider != null ? payProvider.getAlbum() : null;
    }

    @Override
    public boolean isLoaded() {
        return payProvider != null ? payProvider.isLoaded() : false;
    }

    private void setupViewPager() {
        // Tab 0 is the details page and tab 1 is the programme list; the index values below rely
        // on this order.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());

        adapter.addFragment(new AlbumIntroFragment(), "详情");
        adapter.addFragment(createChapterFragment(), "节目");
        bindingView.viewPager.setAdapter(adapter);
        bindingView.tabLayout.setupWithViewPager(bindingView.viewPager);
        bindingView.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change is copied into the parent so a rebuilt page reopens on the
                // same tab.
                if (getParentFragment() instanceof AlbumPayContainerFragment) {
                    ((AlbumPayContainerFragment) getParentFragment()).selectedTab = position;
                }
            }
        });


        //需要显示Badge时，默认显示第一个
        int defaultTab = !payState.shouldShowBadge() ? 1 : 0;

        if (getParentFragment() instanceof AlbumPayContainerFragment && ((AlbumPayContainerFragment) getParentFragment()).selectedTab != -1) {
            defaultTab = ((AlbumPayContainerFragment) getParentFragment()).selectedTab;
        }
        bindingView.viewPager.setCurrentItem(defaultTab);

        // Writes the chosen tab back so the parent holds a value even if no page-change event
        // fires.
        if (getParentFragment() instanceof AlbumPayContainerFragment) {
            ((AlbumPayContainerFragment) getParentFragment()).selectedTab = defaultTab;
        }
    }

    public Fragment createChapterFragment() {
        return new AlbumPayListFragment();
    }

    /**
     * 支付相关事务处理逻辑。
     *
     */
    private void setupBottomBar() {
        //不需要支付信息
        if (!payState.shouldShowBadge()) {
            //只是弹出开通VIP Toast提示
            if (payState.isVipFreeMode()) {
                showVipToast();
            }
            return;
        }

        // A single discount badge also gets no bottom bar.
        if (payState.hasSingleBadge() && payState.getDiscountBadge()) {
            return;
        }

        //展示底部支付信息栏
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bindingView.contentLayout.getLayoutParams();
        // Leaves 50 dp at the bottom of the content so the inflated bar does not cover it.
        lp.bottomMargin = DisplayUtils.dp2px(50.0F);
        bindingView.contentLayout.setLayoutParams(lp);
        ViewStub viewStub = (ViewStub) bindingView.getRoot().findViewById(R.id.stub_bottom_bar);
        // A ViewStub can be inflated only once, which holds because this method runs once per
        // onActivityCreated.
        View view = viewStub.inflate();
        //初始化购买按钮
        final TextView buyButton = (TextView) view.findViewById(R.id.btn_buy);
        final TextView vipButton = (TextView) view.findViewById(R.id.btn_vip);
        buyButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // The buy button passes itself so it is disabled while payment runs. It passes no
                // track id, which matters for single-item albums in startBuyFlow.
                startBuyFlow(albumInfo, null, buyButton);
            }
        });

        vipButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                startVipFlow();
            }
        });

        // The VIP button follows the VIP badge, and the buy button shows only for a paid badge
        // without a discount badge.
        updateButtons(buyButton, vipButton, payState.getVipBadge(), payState.getPaidBadge() && !payState.getDiscountBadge());
        buyButton.setText(PurchaseLabelHelper.buildPurchaseLabel(albumInfo));
        if (payState.getVipBadge()) {
            vipButton.setText("开通VIP 免费畅听");
            // The default VIP label stays on failure; on success it is replaced by the price of
            // the first membership product returned.
            VipInfoLoader.loadVipList(this, new VipInfoLoader.VipInfoCallback() {
                @Override
                public void onSuccess(List<MembershipResponse.MembershipProduct> data) {
                    vipButton.setText(PurchaseLabelHelper.formatDecimal(data.get(0).getPrice()) + "元开通VIP 免费畅听");
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        }
    }

    private void showVipToast() {
        ToastUtils.showToastWithLayout(null, R.layout.jaltalor_dialog_toast_vip);
    }

    /**
     * 打开VIP界面
     */
    private void startVipFlow() {
        // The VIP purchase page opens only after login succeeds, and the click is recorded at that
        // point.
        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {

            @Override
            public void onLoginSuccess(String message) {

                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_VIP, null);
                NavigationHelper.wrap(getActivity()).startFragment(new VipBuyFragment());
            }

            @Override
            public void onLoginFailure() {
                NavigationHelper.wrap(getActivity()).openMiniPlayer();

            }
        });
    }

    private void startBuyFlow(final AlbumItem albumInfo, final String trackId, final TextView button) {
        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String message) {
                // The button is disabled before payment starts and re-enabled in both result
                // callbacks of the listener below.
                setButtonEnabled(false);
                // The tracked and paid album id comes from this fragment's album field, not from
                // the albumInfo parameter.
                String albumId= String.valueOf(AlbumPayImplFragment.this.albumInfo.getId());
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_BUY, albumId);
                PayLauncher.PayResultListener listener  = new PayLauncher.PayResultListener() {
                    @Override
                    public void onSuccess() {
                        setButtonEnabled(true);
                    }

                    @Override
                    public void onFailure() {
                        setButtonEnabled(true);
                        ToastUtils.showToast("支付出错了~");
                    }
                };
                // Single-item albums pay per track and need a trackId; without one a toast is
                // shown and no payment is launched. Other albums pay for the whole album.
                if (PurchaseLabelHelper.isSingleAlbumItem(albumInfo)) {
                    if (trackId == null) {
                        ToastUtils.showToast("找不到付费单曲~");
                        return;
                    }
                    PayLauncher.launchTrackPay(String.valueOf(albumInfo.getId()), trackId,getActivity(), 12, AlbumPayImplFragment.this, listener);
                } else {
                    PayLauncher.launchAlbumPay(albumId ,getActivity(), 12, AlbumPayImplFragment.this, listener);
                }
            }

            @Override
            public void onLoginFailure() {
                // A failed login is recorded with the "login" marker before the mini player opens.
                Tracker.trackElementClick(TrackElement.ALBUM_DETAIL_BUY, "login");
                NavigationHelper.wrap(getActivity()).openMiniPlayer();
            }

            private void setButtonEnabled(boolean enabled) {
                if (button != null) {
                    button.setEnabled(enabled);
                }
            }
        });
    }


    private void updateButtons(TextView buyButton, TextView vipButton, boolean vipVisible, boolean payVisible) {
        // If neither flag is true, both buttons keep the visibility set in the layout.
        if (vipVisible && payVisible) {
            vipButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.VISIBLE);
        } else if (vipVisible) {
            vipButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        } else if (payVisible) {
            vipButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    public static AlbumSource findPayProvider(Fragment fragment) {
        // Returns null when the parent is not an AlbumSource or has no album or title yet; callers
        // then skip all binding.
        if (!(fragment.getParentFragment() instanceof AlbumSource)) {
            return null;
        }
        AlbumSource payProvider = (AlbumSource) fragment.getParentFragment();
        if (payProvider.getAlbum() == null || payProvider.getTitle() == null) {
            return null;
        }
        return payProvider;
    }

    /**
     * 专辑详情
     */
    public static class AlbumIntroFragment extends BindingFragment<AlbumPayDetailBinding> {
        @Override
        public int setContent() {
            return R.layout.jaltalor_fragment_album_pay_impl_detail;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The parent here is AlbumPayImplFragment, which forwards to its own parent. Once a
            // provider is returned, its album is non-null.
            AlbumSource payProvider = findPayProvider(this);
            if (payProvider == null) {
                return;
            }
            String richIntro = payProvider.getAlbum().getRichIntro();
            // Rich intro is rendered as HTML; a null intro clears the text.
            bindingView.richTextView.setText(richIntro == null ? null : android.text.Html.fromHtml(richIntro));
        }

        @Override
        protected LoadingLayout createLoadingLayout() {
            return null;
        }
    }

    public static class PayExtraInfo {
        /**
         * Gson fills these fields from the "sp_"-prefixed keys of the selling-point JSON.
         */
        @SerializedName("sp_shortIntro")
        public String shortIntro;
        @SerializedName("sp_contentValue")
        public String contentValue;
        @SerializedName("sp_feeling")
        public String feeling;

        /**
         * True when all three parts are null or empty; buildIntroText then returns null.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(shortIntro) && TextUtils.isEmpty(contentValue) && TextUtils.isEmpty(feeling);
        }
    }
}
