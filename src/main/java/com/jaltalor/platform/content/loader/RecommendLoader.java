/*
 * Loads up to ten recommended albums through GuessLikeLoader and wraps them as a spacer, a title
 * and a card list item, then passes these to RecommendCallback. An empty result from the loader is
 * reported as onError.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.content.album.GuessLikeCallback;
import com.jaltalor.platform.album.presenter.GuessLikeLoader;
import com.jaltalor.platform.dynamicpage.adapter.DynamicPageAdapter;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.group.CardListItem;
import com.jaltalor.platform.dynamicpage.title.TitleIconItem;
import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class RecommendLoader {
    private final SubscriptionEnable subscriptionEnable;
    private RecommendCallback callback;

    public RecommendLoader(SubscriptionEnable subscriptionEnable, RecommendCallback callback) {
        this.subscriptionEnable = subscriptionEnable;
        this.callback = callback;
    }

    public void loadRecommend() {
        GuessLikeLoader guessLikeLoader = new GuessLikeLoader(subscriptionEnable,
                new GuessLikeCallback() {
                    @Override
                    public void onAlbums(List<AlbumItem> albums) {
                        onRecommendLoaded(albums);
                    }

                    @Override
                    public void onEmpty() {
                        callback.onError();
                    }
                });
        // The page size must be set before load is called to take effect on this request.
        guessLikeLoader.setPageSize(10);
        guessLikeLoader.load();
    }

    public void onRecommendLoaded(List<AlbumItem> albums) {
        List<BaseItem> items = new ArrayList<>();
        // The spacer leads the section, with the title and album cards below it.
        items.add(new SpacerItem(20));
        items.add(new TitleItem("猜你喜欢"));
        items.add(new CardListItem(albums));
        // Indices are assigned to the three items from this fixed base before they reach the
        // callback.
        DynamicPageAdapter.assignIndices(items, 536870912);
        callback.onItemsLoaded(items);
    }

    public interface RecommendCallback {
        void onItemsLoaded(List<BaseItem> items);

        void onError();
    }

    /**
     * Adds no behaviour of its own, only the title constructor of TitleIconItem.
     */
    public class TitleItem extends TitleIconItem {
        public TitleItem(String title) {
            super(title);
        }
    }
}
