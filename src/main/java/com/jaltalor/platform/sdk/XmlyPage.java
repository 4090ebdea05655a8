/*
 * Paging view over SDK results: totals, the current page and a call to load the next page.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 分页信息
 */
@NotProguard
public interface XmlyPage {
    int getTotalCount();

    int getTotalPage();

    int getCurrentPage();

    void loadNextPage();
}
