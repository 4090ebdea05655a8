/*
 * Builds the category page. CategoriesLoader fetches the categories, and showCards wraps them in a
 * spacer, a title and one tag group, which are indexed and handed to the callback. An empty result
 * goes straight to onEmpty.
 */
package com.jaltalor.platform.content.loader;

import android.support.v7.widget.RecyclerView;

import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;
import com.jaltalor.platform.album.presenter.CategoriesCallback;
import com.jaltalor.platform.album.presenter.CategoriesLoader;
import com.jaltalor.platform.dynamicpage.adapter.DynamicPageAdapter;
import com.jaltalor.platform.dynamicpage.group.TagGroupItem;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.SpacerItem;
import com.jaltalor.platform.dynamicpage.title.TitleIconItem;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表加载类.
 */
public class CardListPresenter {
    private RecyclerView recyclerView;
    private CardListCallback callback;
    private final SubscriptionEnable subscriptions;

    public CardListPresenter(SubscriptionEnable subscriptions, CardListCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void loadCategories() {
        new CategoriesLoader(subscriptions, new CategoriesCallback() {
            @Override
            public void onCategories(List<CategoryWrapper.Category> categories) {
                showCards(categories);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        }).loadCategories();
    }

    /**
     * Should be set before categories arrive. TagGroupItem receives whatever view is set when
     * showCards runs, which may be null.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void showCards(List<CategoryWrapper.Category> categories) {
        List<BaseItem> itemList = new ArrayList<>();
        itemList.add(new SpacerItem(20));
        itemList.add(new TitleIconItem("分类"));
        itemList.add(new TagGroupItem(categories, recyclerView));
        // Indices are assigned from the fixed base value to the items in order: spacer, title,
        // tags.
        DynamicPageAdapter.assignIndices(itemList, 1342177281);
        callback.onCardsLoaded(itemList);
    }

    public interface CardListCallback {
        void onCardsLoaded(List<BaseItem> itemList);

        void onEmpty();
    }
}
