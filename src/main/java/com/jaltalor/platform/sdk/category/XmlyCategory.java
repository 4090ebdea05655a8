/*
 * Callback and enum types for browsing categories: listing the categories, listing the filter
 * Metadata for a category, and fetching matching albums with paging through XmlyPage.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyPage;

import java.util.List;

/**
 * 分类、筛选条件和按条件查专辑
 */
@NotProguard
public interface XmlyCategory {

    /**
     * 排序维度
     */
    enum SortDimension {
        /**
         * Each dimension carries a fixed int from getValue: HOT is 1, NEW is 2, PLAY_COUNT is 3.
         */
        HOT(1), NEW(2), PLAY_COUNT(3);

        private final int value;

        SortDimension(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    interface CategoryListCallback {
        void onSuccess(List<Category> categories);

        void onFailure(Exception e);
    }

    interface MetadataListCallback {
        void onSuccess(List<Metadata> metadataList);

        void onFailure(Exception e);
    }

    interface MetadataAlbumCallback {
        void onSuccess(List<XmlyAlbum> albums, XmlyPage page);

        void onFailure(Exception e);
    }
}
