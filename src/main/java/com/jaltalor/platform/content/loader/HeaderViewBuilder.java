/*
 * Assembles the ordered header views for a home page from a HomePageResponse and a
 * UserSession.Config. buildHeaders first chooses header types from the session flags, the response
 * content and the show flags set beforehand. For each type it creates views once and reuses them
 * from viewCache, rebinding every view with the new data on every build. Each view is stamped with
 * a source sort value derived from its type, and the position of the baby figure card is recorded.
 * setShowBanner, setShowMore and setShowRecommend must be called before buildHeaders to affect
 * which headers appear.
 */
package com.jaltalor.platform.content.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltalor.platform.component.FMComponent;
import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.dynamicpage.item.BannerItem;
import com.jaltalor.platform.dynamicpage.item.SourceSortEditable;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.group.CardGroupItem;
import com.jaltalor.platform.dynamicpage.view.DividerView;
import com.jaltalor.platform.dynamicpage.view.SearchView;
import com.jaltalor.platform.dynamicpage.view.banner.BannerView;
import com.jaltalor.platform.dynamicpage.view.knowledge.KnowledgeCardView;
import com.jaltalor.platform.dynamicpage.view.nav.NavHorizontalPageView;
import com.jaltalor.platform.dynamicpage.view.usercenter.BabyFigureCard;
import com.jaltalor.platform.dynamicpage.view.usercenter.VipEntranceCard;
import com.jaltalor.platform.dynamicpage.view.voice.VoiceHintView;
import com.jaltalor.platform.flavor.FlavorProvider;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserManagerImpl;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderViewBuilder {
    /**
     * These type constants serve as viewCache keys and as the base of each view's source sort
     * value, which adds the view's index within its type.
     */
    private static final int HEADER_TOP = 285212672;
    private static final int HEADER_BANNER = 301989888;
    private static final int HEADER_VOICE = 318767104;
    private static final int HEADER_BABY_CARD = 335544320;
    private static final int HEADER_VIP_CARD = 335548416;
    private static final int HEADER_NAVIGATION = 352321536;
    private static final int HEADER_MY_FM = 369098752;
    private static final int HEADER_FLAVOR = 385875968;

    /**
     * Views are created once per type and reused across builds, so anything set at creation, such
     * as the banner colour, stays fixed.
     */
    private Map<Integer, List<View>> viewCache = new HashMap<>();
    private List<Integer> viewIds = new ArrayList<>();
    private ItemBindListener callback;
    private VoiceHintView voiceView;
    private HomePageResponse headerData;
    /**
     * Read only when the banner view is first created.
     */
    private int bannerColor = 0;
    private Activity activity;
    /**
     * -1 means the last build contained no baby figure card.
     */
    private int headerPosition = -1;
    private boolean showBanner = false;
    private boolean showMore = false;
    private boolean showRecommend;

    public HeaderViewBuilder(Activity activity, ItemBindListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public HomePageResponse getHeaderData() {
        return headerData;
    }

    public void setHeaderData(HomePageResponse headerData) {
        this.headerData = headerData;
    }

    // 频道关联的专辑分类标签，如 "allSubjectCategory"
    public String getHeaderTag() {
        // Returns null when the response, its result or its channel is missing.
        if (headerData == null || headerData.getResult() == null || headerData.getResult().getChannel() == null) {
            return null;
        }
        return headerData.getResult().getChannel().getLinkAlbumCategoryTag();
    }

    /**
     * headerPager, its result and session must be non-null. The build state (viewIds and
     * headerPosition) is reset on every call.
     */
    public List<View> buildHeaders(HomePageResponse headerPager, UserSession.Config session) {
        this.headerData = headerPager;
        HomePageResponse.HomePageData result = headerPager.getResult();
        headerPosition = -1;

        viewIds.clear();
        // The search header appears only when showBanner, showMore and the session's search flag
        // are all true.
        if (showBanner && showMore && session.isShowSearch()) {
            viewIds.add(HEADER_TOP);
        }
        if (session.isShowBanner() && !DisplayUtils.isEmpty(result.getBannerList())) {
            viewIds.add(HEADER_BANNER);
        }

        if (showRecommend) {
            viewIds.add(HEADER_BABY_CARD);
        }
        // The VIP card needs both the config flag and the user session's auth-VIP-free flag.
        if (session.isShowVip() && UserSession.getInstance(activity).isAuthVipFree()) {
            viewIds.add(HEADER_VIP_CARD);
        }
        if (session.isShowNavigation() && !DisplayUtils.isEmpty(result.getNavigationList())) {
            viewIds.add(HEADER_NAVIGATION);
        }
        if (session.isShowMyFm()) {
            viewIds.add(HEADER_MY_FM);
        }
        if (session.isShowKnowledge() && result.getKnowledgeCard() != null) {
            viewIds.add(HEADER_FLAVOR);
        }

        Logger.traceValuesQuietly("HeaderVM loadHead() showItem = ", viewIds);
        List<View> views = new ArrayList<View>();
        // Header order follows the checks above (top, banner, baby card, VIP, navigation, my FM,
        // flavor), not the constant values.
        for (int type : viewIds) {
            List<View> viewList = viewCache.get(type);
            if (viewList == null) {
                // A null result is stored too, but get then returns null again, so creation is
                // retried on the next build.
                viewList = createHeaderViews(type);
                viewCache.put(type, viewList);
            }

            Logger.traceValuesQuietly("HeaderVM loadHead() for viewList = ", viewList);
            if (viewList != null) {
                int sourceSort = 0;
                for (View itemView : viewList) {
                    // Cached views are rebound with the current data on every build, always at
                    // position 0.
                    bindHeaderView(0, itemView, result);
                    // For example, with one top view, one banner view and the baby card's divider
                    // already added, views.size() is 3, so headerPosition becomes 5.
                    if (headerPosition == -1 && itemView instanceof BabyFigureCard) {
                        headerPosition = views.size() + 2;
                    }
                    // Every header view must implement SourceSortEditable, otherwise this cast
                    // throws ClassCastException.
                    SourceSortEditable sortableView = (SourceSortEditable) itemView;
                    // The first view of a type gets the type constant itself and the next gets
                    // constant + 1, for example the divider and then the card.
                    sortableView.setSourceSort(sourceSort + type);
                    views.add(itemView);
                    sourceSort++;
                }
            }
        }
        return views;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    /**
     * Types without a matching case yield null, which buildHeaders skips.
     */
    private List<View> createHeaderViews(int type) {
        switch (type) {
            case HEADER_TOP:
                return createTopView();
            case HEADER_BANNER:
                return createBannerView();
            case HEADER_NAVIGATION:
                return createNavigationView();
            case HEADER_VIP_CARD:
                return createVipCardView();
            case HEADER_MY_FM:
                return createMyFmView();
            case HEADER_FLAVOR:
                return createFlavorHeader();
            case HEADER_BABY_CARD:
                return createBabyCardView();
            case HEADER_VOICE:
                return createVoiceView();
            default:
                return null;
        }
    }

    /**
     * The created view is also kept in voiceView, which getVoiceView returns; it stays null until
     * this runs.
     */
    private List<View> createVoiceView() {
        List<View> views = new ArrayList<>(4);
        voiceView = new VoiceHintView(getContext());
        applyFullWidth(voiceView);
        voiceView.bindItem(callback, 0);
        views.add(voiceView);
        return views;
    }

    public VoiceHintView getVoiceView() {
        return voiceView;
    }

    /**
     * Dispatches on the view's runtime class. Dividers and search views match no branch and are
     * left as created.
     */
    private void bindHeaderView(int position, View itemView, HomePageResponse.HomePageData data) {
        if (itemView instanceof BannerView) {
            BannerView bannerView = (BannerView) itemView;
            bannerView.bind(position, new BannerItem(data.getBannerList()));
        } else if (itemView instanceof NavHorizontalPageView) {
            NavHorizontalPageView navHorizontalPageView = (NavHorizontalPageView) itemView;
            CardGroupItem groupItems = new CardGroupItem(data.getNavigationList());
            navHorizontalPageView.bind(position, groupItems);
        } else if (itemView instanceof BabyFigureCard) {
            BabyFigureCard babyFigureCard = (BabyFigureCard) itemView;
            babyFigureCard.initView();
        } else if (itemView instanceof KnowledgeCardView) {
            KnowledgeCardView knowledge = (KnowledgeCardView) itemView;
            knowledge.bind(position, data.getKnowledgeCard());
        } else if (itemView instanceof FMView) {
            FMView myFmView = (FMView) itemView;
            myFmView.setup(this.activity);
        } else if (itemView instanceof VoiceHintView) {
            VoiceHintView myVoiceView = (VoiceHintView) itemView;
            myVoiceView.bind(position, null);
        } else if (itemView instanceof VipEntranceCard) {
            VipEntranceCard vipCard = (VipEntranceCard) itemView;
            vipCard.initView();
        }
    }

    private List<View> createTopView() {
        List<View> views = new ArrayList<>();
        SearchView searchView = new SearchView(getContext());
        applyFullWidth(searchView);
        searchView.bindItem(callback, 0);
        views.add(searchView);
        return views;
    }

    private Context getContext() {
        return this.activity;
    }

    /**
     * The divider is part of the cached list, so it is reused and counted in the source sort index
     * together with the card.
     */
    private List<View> createBabyCardView() {
        List<View> views = new ArrayList<>();
        DividerView dividerView = new DividerView(getContext());
        dividerView.bind(0, new SpacerItem());
        views.add(dividerView);

        BabyFigureCard babyView = new BabyFigureCard(getContext());
        applyFullWidth(babyView);
        babyView.bindItem(callback, 0);
        views.add(babyView);
        return views;
    }

    private List<View> createVipCardView() {
        List<View> views = new ArrayList<>();

        DividerView dividerView = new DividerView(getContext());
        dividerView.bind(0, new SpacerItem());
        views.add(dividerView);

        VipEntranceCard vipCard = new VipEntranceCard(getContext());
        applyFullWidth(vipCard);
        vipCard.bindItem(callback, 0);
        views.add(vipCard);
        return views;
    }

    private List<View> createFlavorHeader() {
        List<View> views = new ArrayList<>();

        DividerView dividerView = new DividerView(getContext());
        dividerView.bind(0, new SpacerItem());
        views.add(dividerView);
        KnowledgeCardView headView = getFlavorView(getContext());
        applyFullWidth(headView);
        headView.bindItem(callback, 0);
        views.add(headView);
        return views;
    }

    @NonNull
    public static KnowledgeCardView getFlavorView(Context context) {
        View view = FlavorProvider.getInstance().createView(context);
        if (view != null) {
            return (KnowledgeCardView) view;
        }
        return new KnowledgeCardView(context);
    }

    private List<View> createBannerView() {
        List<View> views = new ArrayList<>();
        BannerView bannerView = new BannerView(getContext());
        bannerView.setBannerBgColor(bannerColor);
        applyFullWidth(bannerView);
        bannerView.bindItem(callback, 0);
        views.add(bannerView);
        return views;
    }

    /**
     * Full width and wrap-content height, expressed as LinearLayout parameters.
     */
    public static void applyFullWidth(View itemView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    private List<View> createNavigationView() {
        List<View> views = new ArrayList<>();
        DividerView dividerView = new DividerView(getContext());
        dividerView.bind(0, new SpacerItem());
        views.add(dividerView);

        NavHorizontalPageView navView = new NavHorizontalPageView(getContext());
        applyFullWidth(navView);
        navView.bindItem(callback, 0);
        views.add(navView);
        return views;
    }

    private List<View> createMyFmView() {
        List<View> views = new ArrayList<>();
        FMComponent fmComponent = FMComponent.FMComponentHolder.impl;
        // Without an FM component an empty list is returned. Being non-null, it is cached, so the
        // header stays empty even if a component appears later.
        if (fmComponent == null) {
            return views;
        }
        DividerView dividerView = new DividerView(getContext());
        dividerView.bind(0, new SpacerItem());
        views.add(dividerView);
        FMView myFMView = fmComponent.getMyFMView(getContext());
        applyFullWidth(myFMView);
        myFMView.bindItem(callback, 0);
        views.add(myFMView);
        return views;
    }

    /**
     * The login check runs at call time, not at build time, so a later login does not take effect
     * until this is called again. The UserManagerImpl cast is reached only when there is no cached
     * access token.
     */
    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
        if (this.showRecommend) {
            this.showRecommend &= UserManager.Holder.getInstance().getCachedAccessToken() != null
                    || ((UserManagerImpl) UserManager.Holder.getInstance()).getSession() != null;
        }
    }

    public void setShowBanner(boolean flag) {
        showBanner = flag;
    }

    public void setShowMore(boolean flag) {
        showMore = flag;
    }

}
