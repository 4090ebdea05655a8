/*
 * Holds one device type's descriptive fields, a nested OdmConfigBean and a product configuration
 * kept as raw JSON text. getProductConfig turns that text into a ProductConfig with Gson on every
 * call. genStandardDeviceTypeBean copies the fields into a StandardDeviceTypeBean with the
 * configuration already parsed. The class and its odmConfig type implement Serializable, so an
 * instance can pass through Java serialization with the nested configuration attached.
 */
package com.quavador.dca.entity.device;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceTypeBean implements Serializable {
    private String image;
    private String deviceName;
    private String appId;
    private String productType;
    private String productTypeCode;
    /**
     * Raw JSON text. No method here assigns it, so its value arrives through deserialization and
     * is only read back by getProductConfigStr or parsed by getProductConfig.
     */
    private String productConfig;
    private String secret;
    private OdmConfigBean odmConfig;
    private String company;
    private int hide;

    @Override
    public String toString() {
        // Prints seven fields and leaves out odmConfig, company and hide.
        return "DeviceTypeBean{" +
                "image='" + image + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", appId='" + appId + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeCode='" + productTypeCode + '\'' +
                ", secret='" + secret + '\'' +
                ", productConfig='" + productConfig + '\'' +
                '}';
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductConfigStr() {
        return productConfig;
    }

    /**
     * Parses on each call with a fresh Gson, so edits to the returned object are not written back
     * to productConfig. A null or empty string yields null, and malformed text throws
     * JsonSyntaxException.
     */
    public ProductConfig getProductConfig() {
        Gson gson = new Gson();
        return gson.fromJson(productConfig, ProductConfig.class);
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }


    public OdmConfigBean getOdmConfig() {
        return odmConfig;
    }

    public void setOdmConfig(OdmConfigBean odmConfig) {
        this.odmConfig = odmConfig;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    /**
     * Copies each field except company. The product configuration is parsed here, so a parse
     * failure surfaces from this method.
     */
    public StandardDeviceTypeBean genStandardDeviceTypeBean() {
        StandardDeviceTypeBean bean = new StandardDeviceTypeBean();
        bean.setImage(image);
        bean.setDeviceName(deviceName);
        bean.setAppId(appId);
        bean.setProductType(productType);
        bean.setProductTypeCode(productTypeCode);
        bean.setProductConfig(getProductConfig());
        bean.setSecret(secret);
        bean.setOdmConfig(odmConfig);
        bean.setHide(hide);
        return bean;
    }
}
