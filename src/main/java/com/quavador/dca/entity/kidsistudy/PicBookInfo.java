/*
 * Models a statusCode with one content record for a PicBook. ContentBean carries the book's
 * descriptive strings, languageType, readFrequency and a list of page entries, and each
 * PicBookListBean gives a pageNum with an imageUrl and an audioUrl. Values pass only through
 * getters and setters and nothing is computed, so a zero statusCode, a null content or a null
 * picBookList reaches callers unchanged. toString nests: PicBookInfo prints content, which prints
 * picBookList, which prints each page entry.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class PicBookInfo {

    /**
     * statusCode defaults to 0 when never set, and this class does not interpret its value.
     */
    private int statusCode;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "PicBookInfo{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * It is declared static nested, so it can be instantiated without an enclosing PicBookInfo,
     * whereas a non-static inner class would need one.
     */
    public static class ContentBean {

        private String picBookName;
        private String author;
        private String imageUrl;
        private String typeName;
        private String recommendReason;
        private String description;
        /**
         * Bare int, and no set of allowed values is defined here.
         */
        private int languageType;
        private int readFrequency;
        /**
         * Holds the exact list reference passed to setPicBookList, and is null until that setter
         * is called.
         */
        private List<PicBookListBean> picBookList;

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getLanguageType() {
            return languageType;
        }

        public List<PicBookListBean> getPicBookList() {
            return picBookList;
        }

        public String getPicBookName() {
            return picBookName;
        }

        public int getReadFrequency() {
            return readFrequency;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLanguageType(int languageType) {
            this.languageType = languageType;
        }

        public void setPicBookList(List<PicBookListBean> picBookList) {
            this.picBookList = picBookList;
        }

        public void setPicBookName(String picBookName) {
            this.picBookName = picBookName;
        }

        public void setReadFrequency(int readFrequency) {
            this.readFrequency = readFrequency;
        }

        public void setRecommendReason(String recommendReason) {
            this.recommendReason = recommendReason;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Prints languageType first, ahead of declaration order. picBookList is printed through
         * the list's toString, which for standard JDK lists calls PicBookListBean.toString on each
         * element.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "languageType=" + languageType +
                    ", picBookName='" + picBookName + '\'' +
                    ", author='" + author + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", typeName='" + typeName + '\'' +
                    ", recommendReason='" + recommendReason + '\'' +
                    ", description='" + description + '\'' +
                    ", readFrequency=" + readFrequency +
                    ", picBookList=" + picBookList +
                    '}';
        }

        /**
         * Static nested inside ContentBean, so it can be created on its own as new
         * PicBookInfo.ContentBean.PicBookListBean().
         */
        public static class PicBookListBean {

            private String audioUrl;
            private String imageUrl;
            /**
             * pageNum is not checked for range or uniqueness, so two entries in one list may share
             * a page number.
             */
            private int pageNum;

            public String getAudioUrl() {
                return audioUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            /**
             * Example: with audioUrl null, imageUrl "p1" and pageNum 3, this prints
             * PicBookListBean{audioUrl='null', imageUrl='p1', pageNum=3}.
             */
            @Override
            public String toString() {
                return "PicBookListBean{" +
                        "audioUrl='" + audioUrl + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", pageNum=" + pageNum +
                        '}';
            }
        }
    }
}
