/*
 * Holds a recommendation detail reply: a status code, a view type and one ContentBean with
 * pricing, an express fee, a reason and the recommended books. Every class here only stores values
 * through getters and setters and prints them through toString. Nothing validates, computes or
 * links fields, so any consistency between them rests on whoever fills the object. The toString
 * calls nest into one string: RecommendDetail prints its ContentBean, which prints its book list
 * and each RecommendBooksListBean in it.
 */
package com.quavador.dca.entity.kidsistudy;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐详情
 */

public class RecommendDetail {

    /**
     * statusCode : 200
     * viewType : 0
     */

    public ContentBean getContent() {
        return content;
    }

    /**
     * Null until setContent is called; toString then prints content=null and getContent returns
     * null, so callers must check before reading nested values.
     */
    private ContentBean content;

    /**
     * Primitive fields default to 0 when never set, so an unset status reads the same as a status
     * of 0.
     */
    private int statusCode;
    private int viewType;

    public int getStatusCode() {
        return statusCode;
    }

    public int getViewType() {
        return viewType;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "RecommendDetail{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                ", viewType=" + viewType +
                '}';
    }

    /**
     * Holds the payload of the reply; unlike RecommendBooksListBean it does not implement
     * Serializable, and its prices are doubles while expressFee is an int.
     */
    public static class ContentBean {
        /**
         * hasDiscount : 1
         * recommendBooksSize : 2
         * recommendReason : 专注、耐心、积极的科学家
         * discountTotalPrice : 259.6
         * expressFee : 15
         */

        private double discountTotalPrice;
        private int expressFee;
        /**
         * Kept as a double although the sample above shows 1, so a comparison such as hasDiscount
         * == 1 widens the int and matches 1.0.
         */
        private double hasDiscount;
        /**
         * recommendId : sudfjhek7aie82
         * originalPrice : 269.9
         * picBookName : 【IN】杰夫的牛日快乐
         * recommendReason : 专注、耐心、积极的科学家
         * discountPrice : 98.6
         * picBookId : book_0001
         */

        private List<RecommendBooksListBean> recommendBooksList;
        /**
         * Stored separately from recommendBooksList and never derived from it: setting a list of 3
         * books leaves this at 0 until setRecommendBooksSize is called.
         */
        private int recommendBooksSize;
        private String recommendReason;
        /**
         * Refers to a type nested in PicBookRecommend; this class only stores, returns and prints
         * it.
         */
        private PicBookRecommend.ContentBean.RecommendListBean recommendListBean;

        public double getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public int getExpressFee() {
            return expressFee;
        }

        public double getHasDiscount() {
            return hasDiscount;
        }

        /**
         * Returns the stored list itself, so adding or removing through the returned reference
         * changes this bean's contents.
         */
        public List<RecommendBooksListBean> getRecommendBooksList() {
            return recommendBooksList;
        }

        public int getRecommendBooksSize() {
            return recommendBooksSize;
        }

        public PicBookRecommend.ContentBean.RecommendListBean getRecommendListBean() {
            return recommendListBean;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setDiscountTotalPrice(double discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }

        public void setExpressFee(int expressFee) {
            this.expressFee = expressFee;
        }

        public void setHasDiscount(double hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        public void setRecommendBooksList(List<RecommendBooksListBean> recommendBooksList) {
            this.recommendBooksList = recommendBooksList;
        }

        public void setRecommendBooksSize(int recommendBooksSize) {
            this.recommendBooksSize = recommendBooksSize;
        }

        public void setRecommendListBean(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) {
            this.recommendListBean = recommendListBean;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        @Override
        public String toString() {
            return "ContentBean{" +
                    "hasDiscount=" + hasDiscount +
                    ", recommendBooksSize=" + recommendBooksSize +
                    ", recommendReason='" + recommendReason + '\'' +
                    ", discountTotalPrice=" + discountTotalPrice +
                    ", expressFee=" + expressFee +
                    ", recommendBooksList=" + recommendBooksList +
                    ", recommendListBean=" + recommendListBean +
                    '}';
        }

        /**
         * The only class here that implements Serializable; its fields are Strings and doubles, so
         * Java serialization of a book entry needs nothing else.
         */
        public static class RecommendBooksListBean implements Serializable{
            private String recommendId;
            private double originalPrice;
            private String picBookName;
            private String imageUrl;
            private String recommendReason;
            private double discountPrice;
            private String picBookId;

            public double getDiscountPrice() {
                return discountPrice;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public String getPicBookId() {
                return picBookId;
            }

            public String getPicBookName() {
                return picBookName;
            }

            public String getRecommendId() {
                return recommendId;
            }

            public String getRecommendReason() {
                return recommendReason;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPicBookId(String picBookId) {
                this.picBookId = picBookId;
            }

            public void setPicBookName(String picBookName) {
                this.picBookName = picBookName;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public void setRecommendReason(String recommendReason) {
                this.recommendReason = recommendReason;
            }

            /**
             * String fields are wrapped in single quotes and numbers are not; a null name prints
             * as picBookName='null'.
             */
            @Override
            public String toString() {
                return "RecommendBooksListBean{" +
                        "recommendId='" + recommendId + '\'' +
                        ", originalPrice=" + originalPrice +
                        ", picBookName='" + picBookName + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", recommendReason='" + recommendReason + '\'' +
                        ", discountPrice=" + discountPrice +
                        ", picBookId='" + picBookId + '\'' +
                        '}';
            }
        }
    }
}
