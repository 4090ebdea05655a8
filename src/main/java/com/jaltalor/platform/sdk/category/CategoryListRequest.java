package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper.Category2;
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
        categoryListCallback = callback;
        if (listLoader == null) {
            listLoader = new CategoriesLoader(subscriptions, new CategoriesCallback() {
                @Override
                public void onCategories(List<Category2> presenterList) {
                    ArrayList<Category> clientCategories = PlaylistBuilder.build(new Converter<Category2, Category>() {
                        @Override
                        public Category convert(Category2 presenter) {
                            Category category = new Category();
                            category.setId(presenter.getId());
                            category.setCategoryName(presenter.getCategoryName());
                            category.setCoverUrl(presenter.getCoverUrlLarge());
                            return category;
                        }
                    }, presenterList);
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
