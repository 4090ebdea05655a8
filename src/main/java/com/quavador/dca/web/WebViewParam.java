/*
 * Carries the settings for one web page as an immutable value: the Builder collects them, build
 * copies them into a new instance, and afterwards only getters expose them. It is Serializable so
 * it can travel in a fragment's argument Bundle, where WebViewFragment reads it back under the key
 * webViewParam.
 */
package com.quavador.dca.web;

import java.io.Serializable;

public class WebViewParam implements Serializable {
    private String productId;
    private String deviceId;
    private String productVersion;
    private WebType webType;
    private String aliasKey;
    private boolean isHideTitle;
    private String themeColor;
    private String odmId;
    private String titleTextColor;

    /**
     * Copies every builder field, so later builder calls do not change an instance that has
     * already been built.
     */
    private WebViewParam(Builder builder) {
        productId = builder.productId;
        deviceId = builder.deviceId;
        webType = builder.webType;
        productVersion = builder.productVersion;
        aliasKey = builder.aliasKey;
        isHideTitle = builder.hideTitle;
        themeColor = builder.themeColor;
        odmId = builder.odmId;
        titleTextColor = builder.titleTextColor;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public WebType getWebType() {
        return webType;
    }

    public String getAliasKey() {
        return aliasKey;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }

    /**
     * Lists fields for logging; odmId and titleTextColor are left out.
     */
    @Override
    public String toString() {
        return "WebViewParam{" +
                "productId='" + productId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", productVersion='" + productVersion + '\'' +
                ", webType=" + webType +
                ", aliasKey='" + aliasKey + '\'' +
                ", isHideTitle=" + isHideTitle +
                ", themeColor='" + themeColor + '\'' +
                '}';
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getOdmId() {
        return odmId;
    }

    /**
     * Every setter returns the same Builder so calls can be chained. String fields stay null until
     * set, and WebViewFragment fills in defaults for version and alias.
     */
    public static class Builder {
        private String productId;
        private String deviceId;
        private String productVersion;
        private WebType webType;
        private String aliasKey;
        /**
         * Pages show their title unless hideTitle(true) is called.
         */
        private boolean hideTitle = false;
        private String themeColor;
        private String odmId;
        private String titleTextColor;

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * deviceName writes the same field, so whichever of the two is called last wins.
         */
        @Deprecated
        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /**
         * The name given here is stored as deviceId, which loadPage substitutes for %deviceId%.
         */
        public Builder deviceName(String deviceName) {
            this.deviceId = deviceName;
            return this;
        }

        /**
         * The argument is kept as productVersion; WebViewFragment turns a null or empty value into
         * -1.
         */
        public Builder productVersion(String unionVersion) {
            this.productVersion = unionVersion;
            return this;
        }

        /**
         * If this is left unset, the page reads PUBLIC_VERSION through the bridge's getOdmId.
         */
        public Builder odmId(String odmId) {
            this.odmId = odmId;
            return this;
        }

        public Builder webType(WebType webType) {
            this.webType = webType;
            return this;
        }

        /**
         * An unset alias becomes prod when the fragment is created.
         */
        public Builder aliasKey(String aliasKey) {
            this.aliasKey = aliasKey;
            return this;
        }

        public Builder hideTitle(boolean hideTitle) {
            this.hideTitle = hideTitle;
            return this;
        }

        /**
         * The fragment ignores empty values and then gives the page its default colour.
         */
        public Builder themeColor(String themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /**
         * May be called more than once; each call yields a separate instance reflecting the
         * builder's current values.
         */
        public WebViewParam build() {
            return new WebViewParam(this);
        }
    }
}
