/*
 * Models a statusCode with a list of ContentBean groups. Each group pairs an age String with a
 * list of RecommendListBean entries carrying recommendId, imageUrl, viewType, type and themeValue.
 * Values only pass through getters and setters, with nothing filtered, sorted or computed, so
 * nulls stay null. Only the innermost RecommendListBean implements Serializable.
 */
package com.quavador.dca.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * The class is not itself Serializable, and the Serializable import is used only by
 * RecommendListBean.
 */
public class PicBookRecommend {

    private int statusCode;
    /**
     * Each element is one group, and since nothing deduplicates, the list may hold several groups
     * with the same age.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "PicBookRecommend{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    public static class ContentBean {

        private String age;
        private List<RecommendListBean> recommendList;

        public String getAge() {
            return age;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setRecommendList(List<RecommendListBean> recommendList) {
            this.recommendList = recommendList;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "age='" + age + '\'' +
                    ", recommendList=" + recommendList +
                    '}';
        }

        /**
         * Being Serializable on its own, a single entry can be written with ObjectOutputStream
         * without its ContentBean or PicBookRecommend, neither of which is Serializable. With no
         * serialVersionUID declared, its id is derived from the class shape and changes when
         * fields change.
         */
        public static class RecommendListBean implements Serializable {

            private String recommendId;
            private String imageUrl;
            /**
             * viewType and type are separate ints that both default to 0, and no mapping of their
             * values is defined here.
             */
            private int viewType;
            private int type;
            private String themeValue;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public String getThemeValue() {
                return themeValue;
            }

            public int getType() {
                return type;
            }

            public int getViewType() {
                return viewType;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public void setThemeValue(String themeValue) {
                this.themeValue = themeValue;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            /**
             * Example: with recommendId "r1" and everything else unset, this prints
             * RecommendListBean{recommendId='r1', imageUrl='null', viewType=0, type=0,
             * themeValue='null'}.
             */
            @Override
            public String toString() {
                return "RecommendListBean{" +
                        "recommendId='" + recommendId + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", viewType=" + viewType +
                        ", type=" + type +
                        ", themeValue='" + themeValue + '\'' +
                        '}';
            }
        }
    }
}
