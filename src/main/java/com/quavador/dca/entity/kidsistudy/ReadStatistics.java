/*
 * Holds a statusCode and a ContentBean with three int totals: readBookCount, readFrequency and
 * readDuration. The totals are set independently, and nothing here derives one from another or
 * rejects negatives.
 */
package com.quavador.dca.entity.kidsistudy;

public class ReadStatistics {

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
        return "ReadStatistics{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * Static nested, so callers create it as new ReadStatistics.ContentBean() without an outer
     * instance.
     */
    public static class ContentBean {

        private int readBookCount;
        private int readFrequency;
        private int readDuration;

        public int getReadBookCount() {
            return readBookCount;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public int getReadFrequency() {
            return readFrequency;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

        public void setReadFrequency(int readFrequency) {
            this.readFrequency = readFrequency;
        }

        /**
         * Example: after setReadBookCount(2), setReadFrequency(5) and setReadDuration(40), this
         * prints ContentBean{readBookCount=2, readFrequency=5, readDuration=40}.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "readBookCount=" + readBookCount +
                    ", readFrequency=" + readFrequency +
                    ", readDuration=" + readDuration +
                    '}';
        }
    }
}
