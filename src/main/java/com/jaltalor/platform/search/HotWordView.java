/*
 * Display contract for one page of hot words or a load failure.
 */
package com.jaltalor.platform.search;

import com.jaltalor.platform.http.bean.response.catalog.search.HotWordItem;

import java.util.List;

public interface HotWordView {
    void showHotWords(List<HotWordItem> items);

    void showError();
}
