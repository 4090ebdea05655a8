/*
 * Fetches the category list and gives it to a callback as client Category objects holding id, name
 * and the large cover URL. An empty result is reported as a failure with a ServerException.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;
import com.jaltalor.platform.album.presenter.CategoriesCallback;
import com.jaltalor.platform.album.presenter.CategoriesLoader;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class CategoryListRequest implements XmlyRequest {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private CategoriesLoader listLoader;
    private XmlyCategory.CategoryListCallback categoryListCallback;

    public XmlyRequest requestCategories(final XmlyCategory.CategoryListCallback callback) {
        // Kept in a field rather than captured, so results from the reused loader go to the
        // callback of the latest requestCategories call.
        categoryListCallback = callback;
        // The loader is created only once, so repeated requests share it and its subscription
        // holder.
        if (listLoader == null) {
            listLoader = new CategoriesLoader(subscriptions, new CategoriesCallback() {
                @Override
                public void onCategories(List<CategoryWrapper.Category> categories) {
                    ArrayList<Category> clientCategories = PlaylistBuilder.build(new Converter<CategoryWrapper.Category, Category>() {
                        @Override
                        public Category convert(CategoryWrapper.Category source) {
                            Category category = new Category();
                            category.setId(source.getId());
                            category.setCategoryName(source.getCategoryName());
                            category.setCoverUrl(source.getCoverUrlLarge());
                            return category;
                        }
                    }, categories);
                    // The conversion keeps the server's order, one client Category per entry.
                    categoryListCallback.onSuccess(clientCategories);
                }

                @Override
                public void onEmpty() {
                    categoryListCallback.onFailure(new ServerException("空资源"));
                }
            });
        }
        listLoader.loadCategories();
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}
