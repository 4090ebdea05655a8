/*
 * Callback for SubjectCategoryLoader: the category list on success, or an error message that may
 * be null.
 */
package com.jaltalor.platform.content.loader;

import com.jaltalor.platform.home.model.CategoryResponse;

import java.util.List;

public interface SubjectListener {
    void onSubjectsLoaded(List<CategoryResponse.CategoryItem> itemList);

    void onError(String errorMsg);
}
