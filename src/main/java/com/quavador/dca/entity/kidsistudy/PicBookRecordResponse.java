/*
 * Wraps a statusCode and a ContentBean holding a single text String. Unlike the sibling response
 * classes it defines no toString, so printing it shows Object's default class name and hash code.
 */
package com.quavador.dca.entity.kidsistudy;

public class PicBookRecordResponse {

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

    public static class ContentBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
