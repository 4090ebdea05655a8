/*
 * Models a statusCode with a ContentBean holding int fields days, readBookCount, readDuration and
 * exceedRatio, the Strings poster, qrCode and text, a ReadTrendBean of per-weekday values, and a
 * list of DetailedListBean groups that each hold BookListBean entries. Values are only stored and
 * returned, and no total is computed from readTrend or detailedList, so these fields can disagree.
 * toString prints the nested beans through their own toString methods.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class ReadingRecordDetail {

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
        return "ReadingRecordDetail{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * Static nested, created as new ReadingRecordDetail.ContentBean() with no outer instance.
     */
    public static class ContentBean {

        private int days;
        private int readBookCount;
        private int readDuration;
        private String poster;
        private String qrCode;
        /**
         * exceedRatio is an int, so any ratio stored here is a whole number, and no range is
         * enforced.
         */
        private int exceedRatio;
        private String text;
        /**
         * Stays null until setReadTrend is called, and toString shows readTrend=null while it is.
         */
        private ReadTrendBean readTrend;
        /**
         * DetailedListBean has no no-argument constructor, so code that builds these elements must
         * pass a dataStr and a book list.
         */
        private List<DetailedListBean> detailedList;

        public int getDays() {
            return days;
        }

        public List<DetailedListBean> getDetailedList() {
            return detailedList;
        }

        public int getExceedRatio() {
            return exceedRatio;
        }

        public String getPoster() {
            return poster;
        }

        public String getQrCode() {
            return qrCode;
        }

        public int getReadBookCount() {
            return readBookCount;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public ReadTrendBean getReadTrend() {
            return readTrend;
        }

        public String getText() {
            return text;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDetailedList(List<DetailedListBean> detailedList) {
            this.detailedList = detailedList;
        }

        public void setExceedRatio(int exceedRatio) {
            this.exceedRatio = exceedRatio;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

        public void setReadTrend(ReadTrendBean readTrend) {
            this.readTrend = readTrend;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Leaves out text, and prints readTrend through ReadTrendBean.toString, e.g.
         * readTrend=ReadTrendBean{Monday=0, Tuesday=0, ...} for a fresh trend.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "readTrend=" + readTrend +
                    ", qrCode='" + qrCode + '\'' +
                    ", exceedRatio=" + exceedRatio +
                    ", days=" + days +
                    ", readBookCount=" + readBookCount +
                    ", poster='" + poster + '\'' +
                    ", readDuration=" + readDuration +
                    ", detailedList=" + detailedList +
                    '}';
        }
    }
}
