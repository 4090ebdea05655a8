/*
 * Turns a channel's card modules into a flat list of display items. ChannelLoader fetches the
 * data, and its callbacks are forwarded as they are, except the module list. parseCardList maps
 * that list: each module adds a spacer, an optional title, then its cards split into fixed-size
 * groups and wrapped in the item type its style sign names. The cardPage given to loadCards or
 * refreshCards supplies the index base; both entry points store it before requesting.
 */
package com.jaltalor.platform.content.loader;

import android.text.TextUtils;

import com.jaltalor.platform.dynamicpage.adapter.DynamicPageAdapter;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.SourceSortable;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.item.model.AlbumItem;
import com.jaltalor.platform.dynamicpage.item.model.GridItem;
import com.jaltalor.platform.dynamicpage.item.model.PairGridItem;
import com.jaltalor.platform.dynamicpage.item.model.PairItem;
import com.jaltalor.platform.dynamicpage.item.model.PairListItem;
import com.jaltalor.platform.dynamicpage.item.model.ShelfItem;
import com.jaltalor.platform.dynamicpage.item.model.SingleItem;
import com.jaltalor.platform.dynamicpage.item.model.TrackItem;
import com.jaltalor.platform.dynamicpage.item.model.TripleItem;
import com.jaltalor.platform.dynamicpage.title.TitleIconItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.home.model.HomeModule;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片列表加载类.
 */
public class CardLoader {
    private CardCallback callback;
    private ChannelLoader channelLoader;
    /**
     * Remembered from the latest load or refresh. Its second value is the index base used when
     * parsing.
     */
    private SourceSortable.AlphaPair cardPage;

    public CardLoader(SubscriptionEnable subscriptions, CardCallback cardCallback) {
        this.callback = cardCallback;
        // Every callback passes straight through except onCardsLoaded, which is parsed into items
        // first.
        this.channelLoader = new ChannelLoader(subscriptions, new ChannelLoader.ChannelCallback() {
            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }

            @Override
            public void onChannelLoaded(HomePageResponse response) {
                callback.onChannelLoaded(response);
            }

            @Override
            public void onCardsLoaded(List<HomeModule> homeModuleList) {
                parseCardList(homeModuleList);
            }
        });
    }

    /**
     * Goes through app validation and then the channel request. A delay above 0 postpones that
     * request; 0 sends it at once.
     */
    public void loadCards(String channelId, SourceSortable.AlphaPair cardPage, int delay) {
        this.cardPage = cardPage;
        this.channelLoader.loadChannelInfo(channelId, delay);
    }

    public void loadCards(String channelId, SourceSortable.AlphaPair cardPage) {
        this.loadCards(channelId, cardPage, 0);
    }

    /**
     * Fetches only the card page, with no validation and no channel header.
     */
    public void refreshCards(String channelId, SourceSortable.AlphaPair cardPage) {
        this.cardPage = cardPage;
        this.channelLoader.loadCardData(channelId);
    }

    private void parseCardList(List<HomeModule> homeModuleList) {
        final List<BaseItem> itemList = new ArrayList<>();
        // A null module list yields an empty item list, not onEmpty.
        if (homeModuleList == null) {
            callback.onCardsParsed(itemList);
            return;
        }
        for (HomeModule homeModule : homeModuleList) {
            itemList.add(new SpacerItem(20));
            // Modules without a title get no TitleIconItem but still get their leading spacer.
            if (!TextUtils.isEmpty(homeModule.getTitle()))
                itemList.add(new TitleIconItem(homeModule));
            switch (homeModule.getStyleSign()) {
                case "w_1_n":
                    // One card per item. A spacer of 10 goes between items but not before the
                    // first, since groupIndex starts at 0.
                    forEachGroup(homeModule.getCardDatas(), 1, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            if (groupIndex > 0)
                                itemList.add(new SpacerItem(10));
                            itemList.add(new SingleItem(group[0]));
                        }
                    });
                    break;
                case "l_small_1":
                    // Track rows are stacked with no spacers.
                    forEachGroup(homeModule.getCardDatas(), 1, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            itemList.add(new TrackItem(group[0]));
                        }
                    });
                    break;
                case "w_2_n":
                    // Cards are paired. With an odd count, the last pair gets null as its second
                    // card.
                    forEachGroup(homeModule.getCardDatas(), 2, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            if (groupIndex > 0)
                                itemList.add(new SpacerItem(10));
                            itemList.add(new PairItem(group[0], group[1]));
                        }
                    });
                    break;
                case "w_1_2":
                    // Three cards per item. A count not divisible by 3 leaves nulls in the
                    // trailing slots, e.g. 4 cards give [c1,c2,c3] and [c4,null,null].
                    forEachGroup(homeModule.getCardDatas(), 3, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            if (groupIndex > 0)
                                itemList.add(new SpacerItem(10));
                            itemList.add(new ShelfItem(group[0], group[1], group[2]));
                        }
                    });
                    break;
                case "w_2_1":
                    forEachGroup(homeModule.getCardDatas(), 3, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            if (groupIndex > 0)
                                itemList.add(new SpacerItem(10));
                            itemList.add(new GridItem(group[0], group[1], group[2]));
                        }
                    });
                    break;
                case "w_3_n":
                    forEachGroup(homeModule.getCardDatas(), 3, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            if (groupIndex > 0)
                                itemList.add(new SpacerItem(10));
                            itemList.add(new TripleItem(group[0], group[1], group[2]));
                        }
                    });
                    break;
                case "l_big_1":
                    // Large album rows, one card each, with no spacers.
                    forEachGroup(homeModule.getCardDatas(), 1, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            itemList.add(new AlbumItem(group[0]));
                        }
                    });
                    break;
                case "w_2_n*square":
                    //使用正方形图片
                    forEachGroup(homeModule.getCardDatas(), 2, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            itemList.add(new PairGridItem(group[0], group[1]));
                        }
                    });
                    break;
                case "w_2_n*square_white":
                    //使用正方形图片，白色底色
                    forEachGroup(homeModule.getCardDatas(), 2, new CardLoader.GroupCallback<CardData>() {
                        @Override
                        public void onGroup(CardData[] group, int groupIndex) {
                            itemList.add(new PairListItem(group[0], group[1]));
                        }
                    });
                    break;
                // Unknown styles are logged and add no cards, though the module's spacer and title
                // stay in the list.
                default:
                    Logger.warnValues("CardTAG", "parseCardList() style unknown~~~", homeModule.getStyleSign());
                    break;
            }
        }
        // cardPage must be non-null here; both loadCards and refreshCards set it before the
        // request.
        DynamicPageAdapter.assignIndices(itemList, cardPage.getSecond());
        callback.onCardsParsed(itemList);
    }

    /**
     * Fixes the element type to CardData, so the generic splitter can create typed arrays.
     */
    private void forEachGroup(List<CardData> dataList, int groupSize, GroupCallback<CardData> runnable) {
        splitIntoGroups(dataList, CardData.class, groupSize, runnable);
    }

    /**
     * Calls runnable once per group of groupSize consecutive items, in order. groupSize must be
     * positive, and a null or empty list produces no calls.
     */
    public static <T> void splitIntoGroups(List<T> list, Class<T> clz, int groupSize, GroupCallback<T> runnable) {
        if (list == null || list.isEmpty())
            return;

        int listSize = list.size();
        // Ceiling division: 7 items in groups of 3 give 2 full groups plus 1 for the remainder, so
        // 3 groups.
        int groupCount = listSize / groupSize + (listSize % groupSize > 0 ? 1 : 0);
        for (int i = 0; i < groupCount; i++) {
            // A new array for each group, created through reflection from clz because a generic
            // array cannot be built directly. Slots past the end of the list stay null.
            T[] group = (T[]) Array.newInstance(clz, groupSize);
            for (int j = 0; j < groupSize; j++) {
                int index = i * groupSize + j;
                if (index < list.size())
                    group[j] = list.get(index);
            }
            // groupIndex counts from 0 within this call, which the spacer logic in parseCardList
            // relies on.
            runnable.onGroup(group, i);
        }
    }

    public interface GroupCallback<T> {
        void onGroup(T[] group, int groupIndex);
    }

    public interface CardCallback {
        void onError(String error);

        void onEmpty();

        void onChannelLoaded(HomePageResponse homePageResponse);

        void onCardsParsed(List<BaseItem> itemList);
    }
}
