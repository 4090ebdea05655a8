/*
 * Holds one device type's descriptive strings, two nested config objects and an int hide flag in a
 * mutable bean. Every getter and setter stores or returns a single field unchanged, with no
 * validation, so each field stays null or 0 until a caller sets it. No method reads any field
 * other than its own.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a field changes it and stops previously serialized instances from being read back.
 */
public class StandardDeviceTypeBean implements Serializable {

    private String image;
    private String deviceName;
    private String company;
    private String appId;
    private String productType;
    private String productTypeCode;
    private String secret;
    /**
     * Java serialization of a bean whose productConfig or odmConfig is non-null also requires
     * those types to be Serializable, otherwise ObjectOutputStream.writeObject throws
     * NotSerializableException.
     */
    private ProductConfig productConfig;
    private OdmConfigBean odmConfig;
    /**
     * Plain int with no range check, and toString leaves it out.
     */
    private int hide;

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    /**
     * Unlike the other setters it assigns without this., which works because the parameter name
     * differs from the field name.
     */
    public void setOdmConfig(OdmConfigBean configBeanX) {
        odmConfig = configBeanX;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    public OdmConfigBean getOdmConfig() {
        return odmConfig;
    }

    @Override
    public String toString() {
        return "StandardDeviceTypeBean{" +
                "image='" + image + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", company='" + company + '\'' +
                ", appId='" + appId + '\'' +
                ", productType='" + productType + '\'' +
                ", productTypeCode='" + productTypeCode + '\'' +
                ", secret='" + secret + '\'' +
                ", productConfig=" + productConfig +
                ", odmConfig=" + odmConfig +
                '}';
    }

}
