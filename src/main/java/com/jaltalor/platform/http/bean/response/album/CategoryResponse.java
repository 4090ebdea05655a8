/*
 * Models a paged category list. getResult gives a CategoryResult, whose CategoryPage holds the
 * page number, the total page count and the CategoryItem list for that page. Values are filled
 * only by reflection-based deserialization, so any level missing from the payload is null.
 */
package com.jaltalor.platform.http.bean.response.album;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

/**
 * 分类响应结果
 *
 */
public class CategoryResponse extends BaseResponse {

    private CategoryResult result;

    public class CategoryResult {

        private CategoryPage page;

        public CategoryPage getPage() {
            return page;
        }

    }

    /**
     * pageNo and totalPage are copied straight from the payload. Nothing here checks that pageNo
     * lies within the page range or that list is non-null.
     */
    public class CategoryPage {
        private int pageNo;
        private int totalPage;
        private List<CategoryItem> list;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<CategoryItem> getList() {
            return list;
        }
    }

    public class CategoryItem {

        private String id;
        private String name;
        private int type;
        private int styleId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getStyleId() {
            return styleId;
        }
    }

    public CategoryResult getResult() {
        return result;
    }
}
