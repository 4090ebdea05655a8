/*
 * Holds a productId, appId and imageUrl as strings, and QueryDeviceByUserIdRequest nests one as
 * its deviceInfo. No field is checked or defaulted, and toString quotes each value.
 */
package com.quavador.dca.entity.user;

public class DeviceInfoBean {
    private String productId;
    private String appId;
    private String imageUrl;

    public String getAppId() {
        return appId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "productId='" + productId + '\'' +
                ", appId='" + appId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
