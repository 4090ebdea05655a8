/*
 * Holds the attributes of one device as strings that default to empty, plus free-form extension
 * text and an optional standard type bean. toString turns it into JSON through toJson. Type, name
 * and alias go at the top level. Product, room and home ids, and the type bean's appId and image,
 * are merged into a "deviceInfo" object built from the parsed extension text.
 */
package com.quavador.dca.device.bean;

import android.text.TextUtils;

import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 * 包括所有设备都需要的信息，以及特定设备才需要的信息
 */
public class DeviceBean implements Serializable {

    //===============公共属性================//
    /**
     * 设备类型
     */
    private String deviceType = "";
    /**
     * 设备名称
     */
    private String deviceName = "";
    /**
     * 设备别名（自定义名称）
     */
    private String deviceAlias = "";

    /**
     * 产品id
     */
    private String productId = "";
    /**
     * 房间id
     */
    private String roomId = "";
    /**
     * 家id
     */
    private String homeId = "";

    /**
     * 设备独有扩展字段
     */
    private String deviceInfoJson = new String();

    /**
     * Optional. When null, toJson leaves appId and imageUrl out of the deviceInfo object.
     */
    private StandardDeviceTypeBean standardDeviceTypeBean;

    /**
     * Leaves every string field empty and the type bean null.
     */
    public DeviceBean() {
    }

    /**
     * roomId, homeId and the extension text keep their empty defaults, so toJson omits the room
     * and home keys until setters fill them.
     */
    public DeviceBean(String deviceType, String deviceName, String deviceAlias, String productId) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId = productId;
    }

    private JSONObject toJson() {
        JSONObject ob_data = new JSONObject();
        try {
            ob_data.put("deviceType", deviceType);
            ob_data.put("deviceName", deviceName);
            ob_data.put("deviceAlias", deviceAlias);
            JSONObject ob_deviceInfo;

            // Existing extension keys are kept, and the values below are written into the same
            // object, replacing any keys of the same name.
            if (!TextUtils.isEmpty(deviceInfoJson)) {
                ob_deviceInfo = new JSONObject(deviceInfoJson);
            } else {
                ob_deviceInfo = new JSONObject();
            }
            ob_deviceInfo.put("productId", productId);
            if (!TextUtils.isEmpty(roomId)) {
                ob_deviceInfo.put("roomId", roomId);
            }
            if (!TextUtils.isEmpty(homeId)) {
                ob_deviceInfo.put("homeId", homeId);
            }
            if (standardDeviceTypeBean != null) {
                ob_deviceInfo.put("appId", standardDeviceTypeBean.getAppId());
                ob_deviceInfo.put("imageUrl", standardDeviceTypeBean.getImage());
            }
            ob_data.put("deviceInfo", ob_deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ob_data;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    /**
     * Parses the stored text anew on each call, so changes made to the returned object are not
     * saved back. Returns null when parsing throws JSONException.
     */
    public JSONObject getDeviceInfo() {
        try {
            return new JSONObject(deviceInfoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomId() {
        return roomId;
    }

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    /**
     * Stores the text as given without checking it. It is parsed only by getDeviceInfo and by
     * toJson through toString.
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfoJson = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    /**
     * Returns the JSON text built by toJson rather than a field listing.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = toJson();
        return jsonObject.toString();
    }
}
