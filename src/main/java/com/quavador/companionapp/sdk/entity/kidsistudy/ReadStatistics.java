/*
 * Wraps a statusCode with a ContentBean of three totals: readBookCount, readFrequency and
 * readDuration. The content stays null until setContent is called, so callers that read the totals
 * must check for null first.
 */
package com.quavador.companionapp.sdk.entity.kidsistudy;

public class ReadStatistics {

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
     * String concatenation turns a null content into the text null; otherwise it calls
     * ContentBean.toString.
     */
    @Override
    public String toString() {
        return "ReadStatistics{" +
                "statusCode=" + statusCode +
                ", content=" + content +
                '}';
    }

    /**
     * Static nested, so it can be created and filled on its own before it is passed to setContent.
     * All three counts default to 0.
     */
    public static class ContentBean {
        private int readBookCount;
        private int readFrequency;
        private int readDuration;

        public int getReadBookCount() {
            return readBookCount;
        }

        public void setReadBookCount(int readBookCount) {
            this.readBookCount = readBookCount;
        }

        public int getReadFrequency() {
            return readFrequency;
        }

        public void setReadFrequency(int readFrequency) {
            this.readFrequency = readFrequency;
        }

        public int getReadDuration() {
            return readDuration;
        }

        public void setReadDuration(int readDuration) {
            this.readDuration = readDuration;
        }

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
