/*
 * Describes a device by type, alias, accId and deviceId, plus a nested DeviceInfoBean. The
 * no-argument constructor leaves everything null, and the other constructor sets only deviceAlias.
 * toString prints deviceInfo through DeviceInfoBean.toString, or as null when none is set.
 */
package com.quavador.dca.entity.user;

public class QueryDeviceByUserIdRequest {

    private String deviceType;
    private String deviceAlias;
    private String accId;
    private String deviceId;
    /**
     * getDeviceInfo and setDeviceInfo share one object reference, so editing the returned bean
     * also changes what this request holds.
     */
    private DeviceInfoBean deviceInfo;

    public QueryDeviceByUserIdRequest() {

    }

    public QueryDeviceByUserIdRequest(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getAccId() {
        return accId;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        return "QueryDeviceByUserIdRequest{" +
                "deviceType='" + deviceType + '\'' +
                ", deviceAlias='" + deviceAlias + '\'' +
                ", accId='" + accId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

}
