package com.quavador.dca.entity.device;

import com.google.gson.annotations.SerializedName;

/**
 * Network status of one device, identified by deviceId, productId and clientId.
 */
public class DeviceNetState {
    private String deviceId;
    private String productId;
    private String clientId;
    /**
     * Gson reads and writes this field under the JSON key networkState, so renaming the Java field
     * keeps the wire name. Changing the annotation means that key is no longer matched, and the
     * field stays false.
     */
    @SerializedName("networkState")
    private boolean networkConnected;

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "DeviceNetState{" +
                "networkConnected=" + networkConnected +
                ", deviceId='" + deviceId + '\'' +
                ", productId='" + productId + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
