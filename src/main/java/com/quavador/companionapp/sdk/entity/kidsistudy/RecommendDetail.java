/*
 * Wraps a statusCode and a viewType with a ContentBean that describes a recommendation. The
 * ContentBean holds a reason, a book count, a discounted total price, an express fee, a
 * hasDiscount value, one RecommendListBean from the PicBookRecommend type and a list of
 * RecommendBooksListBean entries. Each entry carries a book's id, name, image URL, original and
 * discount prices, its own recommendId and its own reason. Unlike ReadStatistics and
 * ReadingRecordDetail, none of these classes overrides toString, so printing one gives the default
 * Object form.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import com.quavador.dca.entity.kidsistudy.PicBookRecommend;

import java.io.Serializable;
import java.util.List;

public class RecommendDetail {

    private int statusCode;
    private ContentBean content;
    /**
     * Kept beside statusCode rather than inside the content; it defaults to 0 and is stored and
     * returned as given.
     */
    private int viewType;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public static class ContentBean {
        /**
         * recommendBooksSize is a separate field, not derived from recommendBooksList, so setting
         * the list leaves it unchanged. For example, a list of three entries still reports 0 until
         * setRecommendBooksSize(3) is called.
         */
        private int recommendBooksSize;
        private String recommendReason;
        private double discountTotalPrice;
        private int expressFee;
        /**
         * hasDiscount is a double, not a boolean, and is stored as given; the prices are doubles
         * while expressFee is an int.
         */
        private double hasDiscount;
        /**
         * Holds a single recommendation entry from the PicBookRecommend type next to the list of
         * books; the two are set independently of each other.
         */
        private PicBookRecommend.ContentBean.RecommendListBean recommendListBean;

        public double getHasDiscount() {
            return hasDiscount;
        }

        public void setHasDiscount(double hasDiscount) {
            this.hasDiscount = hasDiscount;
        }

        /**
         * Declared after the hasDiscount accessors but still an ordinary field of ContentBean. It
         * stays null until set, and its reference is kept without copying.
         */
        private List<RecommendBooksListBean> recommendBooksList;

        public int getRecommendBooksSize() {
            return recommendBooksSize;
        }

        public void setRecommendBooksSize(int recommendBooksSize) {
            this.recommendBooksSize = recommendBooksSize;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        public double getDiscountTotalPrice() {
            return discountTotalPrice;
        }

        public void setDiscountTotalPrice(double discountTotalPrice) {
            this.discountTotalPrice = discountTotalPrice;
        }

        public int getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(int expressFee) {
            this.expressFee = expressFee;
        }

        public List<RecommendBooksListBean> getRecommendBooksList() {
            return recommendBooksList;
        }

        public void setRecommendBooksList(List<RecommendBooksListBean> recommendBooksList) {
            this.recommendBooksList = recommendBooksList;
        }

        public PicBookRecommend.ContentBean.RecommendListBean getRecommendListBean() {
            return recommendListBean;
        }

        public void setRecommendListBean(PicBookRecommend.ContentBean.RecommendListBean recommendListBean) {
            this.recommendListBean = recommendListBean;
        }

        /**
         * Static and Serializable, so Java serialization can write an entry without pulling in an
         * enclosing ContentBean. Its fields are all Strings and doubles, which serialize as well.
         */
        public static class RecommendBooksListBean implements Serializable {

            private String imageUrl;
            private double originalPrice;
            private String picBookName;
            private double discountPrice;
            private String picBookId;
            private String recommendId;
            private String recommendReason;

            public String getRecommendId() {
                return recommendId;
            }

            public void setRecommendId(String recommendId) {
                this.recommendId = recommendId;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(double originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getPicBookName() {
                return picBookName;
            }

            public void setPicBookName(String picBookName) {
                this.picBookName = picBookName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getRecommendReason() {
                return recommendReason;
            }

            public void setRecommendReason(String recommendReason) {
                this.recommendReason = recommendReason;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getPicBookId() {
                return picBookId;
            }

            public void setPicBookId(String picBookId) {
                this.picBookId = picBookId;
            }
        }
    }
}
