/*
 * Builds a channel page's scrolling list from two sources: a CardLoader for the channel's header
 * data and cards, and, for the main channel while an access token is cached, a
 * ChannelPagePresenter that adds recommendations. onActivityCreated reads the ChannelInfo
 * argument, sets up the adapter, loaders and retry action, then calls loadChannel. When
 * onChannelLoaded delivers the header response, it builds the header views, records the channel
 * name in ChannelState, refreshes the cards and starts the recommendations. Each list that arrives
 * is stored in ChannelData, and the adapter is rebuilt from both lists and sorted. Bound items
 * with an ItemEntry tag go to the subclass's onItemClick.
 */
package com.jaltalor.platform.ui.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.content.loader.CardLoader;
import com.jaltalor.platform.content.loader.ChannelPagePresenter;
import com.jaltalor.platform.content.loader.HeaderViewBuilder;
import com.jaltalor.platform.databinding.ChannelBinding;
import com.jaltalor.platform.dynamicpage.adapter.DynamicPageAdapter;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.SourceSortable;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.util.SafeClickListener;
import com.jaltalor.platform.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页的列表部分：按频道 id 加载头部（banner、导航、知识卡片等）和卡片列表，
 * 登录后主频道再加上推荐列表；列表项的点击交给子类的 onItemClick。
 */
public abstract class BindingFragment extends com.jaltalor.platform.ui.base.BindingFragment<ChannelBinding>
        implements ItemSelector.ItemBindListener, CardLoader.CardCallback, ChannelPagePresenter.ChannelPageView {

    protected HeaderViewBuilder headerViewModel;
    protected DynamicPageAdapter adapter;
    /**
     * Keeps the latest header response, card list and recommendation list, so either list can
     * arrive first and the adapter is always rebuilt from both.
     */
    protected final ChannelData channelData = new ChannelData();

    private ChannelInfo channelInfo;
    private CardLoader cardLoader;
    private ChannelPagePresenter recommendPresenter;
    /**
     * Sort order passed to both loaders: INVERSE when the channel's information card sort is 1,
     * and NORMAL for any other value.
     */
    private SourceSortable.AlphaPair pageSort;

    public abstract void onItemClick(ItemEntry entry);

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_channel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the arguments or extraData are missing, an empty ChannelInfo is used, so getId and
        // getInformationCardSort still run on a default object.
        channelInfo = getArguments() == null ? null : (ChannelInfo) getArguments().getSerializable("extraData");
        if (channelInfo == null) {
            channelInfo = new ChannelInfo();
        }
        pageSort = channelInfo.getInformationCardSort() == 1 ? SourceSortable.INVERSE : SourceSortable.NORMAL;

        adapter = new DynamicPageAdapter(getContext());
        adapter.setItemBindListener(this);
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.recyclerView.setAdapter(adapter);

        headerViewModel = new HeaderViewBuilder(getActivity(), this);
        cardLoader = new CardLoader(this, this);
        // Recommendations are set up only if isMainChannel is true and an access token is cached
        // when this runs; logging in later does not add them to this instance.
        if (getArguments() != null && getArguments().getBoolean("isMainChannel")
                && UserCache.getInstance().getAccessTokenCache() != null) {
            recommendPresenter = new ChannelPagePresenter(this, this, new UserSession.UserState() {
                @Override
                public boolean isVip() {
                    return UserCache.isVipActive();
                }
            });
        }
        // Retry shows the loading state and repeats the whole load through the card loader.
        setLoadingLayoutRetryListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                showLoading();
                loadChannel();
            }
        });
        loadChannel();
    }

    private void loadChannel() {
        cardLoader.loadCards(channelInfo.getId(), pageSort);
    }

    @Override
    public void onItemBind(View view, int index) {
        // Only views whose click-item tag holds an ItemEntry are forwarded; any other bound view
        // is ignored.
        Object entry = view.getTag(R.id.jaltalor_dynpage_click_item);
        if (entry instanceof ItemEntry) {
            onItemClick((ItemEntry) entry);
        }
    }

    @Override
    public void onError(String error) {
        showError(error);
    }

    @Override
    public void onEmpty() {
        // An empty result still shows the content view rather than an error.
        showContentView();
    }

    @Override
    public void onChannelLoaded(HomePageResponse response) {
        channelData.headerData = response;
        // ChannelState keeps its previous value when the response carries no channel.
        if (response.getResult() != null && response.getResult().getChannel() != null) {
            ChannelState.setChannelType(response.getResult().getChannel().getName());
        }
        headerViewModel.setHeaderData(response);
        updateHeaderView();
        showContentView();
        // Each header load triggers a card refresh and, when set up, a recommendation load with
        // the currently cached baby info.
        cardLoader.refreshCards(channelInfo.getId(), pageSort);
        if (recommendPresenter != null) {
            recommendPresenter.setChildInfo(UserCache.getInstance().getBabyInfo());
            recommendPresenter.loadPage(pageSort);
        }
    }

    @Override
    public void onCardsParsed(List<BaseItem> itemList) {
        channelData.cardItems = itemList;
        // The adapter is cleared and refilled from both stored lists, so a card update keeps any
        // recommendations already loaded.
        updateItems();
        adapter.notifyDataSetChanged();
        showContentView();
    }

    @Override
    public void showItems(List<BaseItem> items) {
        channelData.recommendItems = items;
        updateItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        // Only the stored list is cleared here; the adapter shows the change on the next
        // updateItems call, for example when cards arrive.
        channelData.recommendItems = new ArrayList<>();
    }

    /**
     * 按头部数据重新生成列表头
     */
    protected void updateHeaderView() {
        // Without a header response or its result, the current header views are left unchanged.
        if (headerViewModel.getHeaderData() == null || headerViewModel.getHeaderData().getResult() == null) {
            return;
        }
        // Old headers are removed first, so repeated loads don't stack duplicate headers.
        bindingView.recyclerView.removeHeaderViews();
        for (View view : headerViewModel.buildHeaders(headerViewModel.getHeaderData(), HEADER_BLOCKS)) {
            bindingView.recyclerView.addHeaderView(view);
        }
    }

    /**
     * 卡片与推荐两部分按各自的排序号合并
     */
    protected void updateItems() {
        adapter.clear();
        adapter.addItems(channelData.cardItems);
        adapter.addItems(channelData.recommendItems);
        adapter.sortItems();
    }

    /**
     * 头部各区块都按服务端是否给了数据来显示
     */
    private static final UserSession.Config HEADER_BLOCKS = new UserSession.Config() {
        @Override
        public boolean isShowSearch() {
            return true;
        }

        @Override
        public boolean isShowBanner() {
            return true;
        }

        @Override
        public boolean isShowVip() {
            return true;
        }

        @Override
        public boolean isShowNavigation() {
            return true;
        }

        @Override
        public boolean isShowMyFm() {
            return true;
        }

        @Override
        public boolean isShowKnowledge() {
            return true;
        }
    };

    /**
     * 已加载的频道数据
     */
    protected static class ChannelData {
        /**
         * Null until the first onChannelLoaded call.
         */
        HomePageResponse headerData;
        /**
         * Both lists start empty, so updateItems can add both of them before either has loaded.
         */
        List<BaseItem> cardItems = new ArrayList<>();
        List<BaseItem> recommendItems = new ArrayList<>();

        public HomePageResponse getHeaderData() {
            return headerData;
        }
    }
}
