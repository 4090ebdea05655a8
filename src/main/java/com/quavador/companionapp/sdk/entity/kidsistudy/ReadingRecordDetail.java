/*
 * Wraps a statusCode with a ContentBean that gathers a reading record: day and book counts, a
 * total duration, poster and qrCode strings, an exceedRatio, a ReadTrendBean and a list of
 * DetailedListBean groups. The data nests three levels deep, because each DetailedListBean in turn
 * holds BookListBean entries, and the toString methods chain through all of them. Every reference
 * field starts null, so content, readTrend and detailedList each need a null check before use.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

import java.util.List;

public class ReadingRecordDetail {

    private int statusCode;
    private ContentBean content;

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

    /**
     * A null content prints as null; otherwise ContentBean.toString runs, which in turn prints the
     * trend and each detailed group.
     */
    @Override
    public String toString() {
        return "ReadingRecordDetail{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * Static nested, so it can be filled apart from the wrapper. The int fields default to 0, and
     * exceedRatio is stored as a whole number with no range check.
     */
    public static class ContentBean {
        private int days;
        private int readBookCount;
        private String poster;
        private int readDuration;
        private List<DetailedListBean> detailedList;
        private String qrCode;
        private int exceedRatio;
        private ReadTrendBean readTrend;

        public ReadTrendBean getReadTrend() {
            return readTrend;
        }

        public void setReadTrend(ReadTrendBean readTrend) {
            this.readTrend = readTrend;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public int getExceedRatio() {
            return exceedRatio;
        }

        public void setExceedRatio(int exceedRatio) {
            this.exceedRatio = exceedRatio;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getReadBookCount() {
            return readBookCount;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

        public List<DetailedListBean> getDetailedList() {
            return detailedList;
        }

        /**
         * Stores the list reference without copying it.
         */
        public void setDetailedList(List<DetailedListBean> detailedList) {
            this.detailedList = detailedList;
        }

        /**
         * Prints readTrend first, then the remaining fields in an order that differs from their
         * declaration.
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
