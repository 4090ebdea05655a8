/*
 * Callbacks through which SubjectCategoryPresenter reports errors, first-page items, appended
 * pages, the end of paging and each successful response.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.http.bean.response.album.CategoryResponse.CategoryItem;

import java.util.List;

public interface CategoryView {

    void showError(String s);

    void showItems(List<CategoryItem> list);

    void appendItems(List<CategoryItem> list);

    void showNoMore();

    void onLoadSuccess();

}
