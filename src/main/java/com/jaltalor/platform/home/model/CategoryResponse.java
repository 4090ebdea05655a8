/*
 * Carries the category list: getResult().getCategorys() yields CategoryItem entries, each with an
 * id, name, image path and its own list of SubjectItem children that hold just an id and a name.
 * The nested types are non-static inner classes, so each belongs to a CategoryResponse instance,
 * and lists that were not filled come back as null rather than empty.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {

    private CategoryResult2 result;

    public CategoryResult2 getResult() {
        return result;
    }

    public class CategoryResult2 {
        private List<CategoryItem> categorys;

        public List<CategoryItem> getCategorys() {
            return categorys;
        }
    }

    public class CategoryItem {

        private String id;
        private String name;
        private String imgPath;
        private List<SubjectItem> apiSubjects;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public List<SubjectItem> getApiSubjects() {
            return apiSubjects;
        }
    }

    public class SubjectItem{

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
