/*
 * A serializable device description of type, name, alias, product id and an optional standard-type
 * record, whose toString gives JSON text. toString hands off to toJson, which throws when the
 * product id or name is empty; toString catches that and falls back to the default Object text.
 * The product id, plus the standard type's app id and image when that record is present, go into a
 * nested deviceInfo object.
 */
package com.quavador.dca.bean;

import android.text.TextUtils;

import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceBean implements Serializable {

    /**
     * Strings start empty rather than null, but the setters and the four-argument constructor
     * accept null.
     */
    private String deviceType = "";
    private String deviceName = "";
    private String deviceAlias = "";
    private String productId = "";

    /**
     * Optional; when it is null, deviceInfo holds only productId.
     */
    private StandardDeviceTypeBean standardDeviceTypeBean;

    public DeviceBean() {}

    public DeviceBean(String deviceType, String deviceName, String deviceAlias, String productId) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId = productId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    @Override
    public String toString() {
        // Example: with productId "p1" and an empty deviceName, toJson throws and the result is
        // the class name and hash code instead of JSON.
        try {
            return toJson().toString();
        } catch (RuntimeException e) {
            return super.toString();
        }
    }

    private JSONObject toJson() {
        // TextUtils.isEmpty treats null and "" alike, so either one fails this check.
        if (TextUtils.isEmpty(productId)) {
            throw new RuntimeException("productId is empty");
        }
        if (TextUtils.isEmpty(deviceName)) {
            throw new RuntimeException("devicename is empty");
        }
        JSONObject deviceToken = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null type or alias is left out of the
            // output instead of written as null.
            deviceToken.put("deviceType", deviceType);
            deviceToken.put("deviceName", deviceName);
            deviceToken.put("deviceAlias", deviceAlias);

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("productId", productId);
            if (standardDeviceTypeBean != null) {
                deviceInfo.put("appId", standardDeviceTypeBean.getAppId());
                deviceInfo.put("imageUrl", standardDeviceTypeBean.getImage());
            }

            deviceToken.put("deviceInfo", deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceToken;
    }
}
