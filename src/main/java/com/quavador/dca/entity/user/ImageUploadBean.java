/*
 * Holds one url string with a plain getter and setter.
 */
package com.quavador.dca.entity.user;

public class ImageUploadBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
