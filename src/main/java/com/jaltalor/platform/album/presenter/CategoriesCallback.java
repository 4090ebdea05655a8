/*
 * Receives a non-empty category list, or onEmpty when there is nothing to show.
 */
package com.jaltalor.platform.album.presenter;

import com.jaltalor.platform.http.bean.response.catalog.CategoryWrapper;

import java.util.List;

public interface CategoriesCallback {

    void onCategories(List<CategoryWrapper.Category> categories);

    void onEmpty();
}
