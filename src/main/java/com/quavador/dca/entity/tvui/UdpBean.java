/*
 * Holds a device string, a host and port, and clientid, deviceid and productid strings. Besides
 * the empty constructor, one constructor sets only device. Every other field, port included, stays
 * null or 0 until its setter is called. toString lists all six fields.
 */
package com.quavador.dca.entity.tvui;

public class UdpBean {
    private String device;
    private String host;
    /**
     * port is a plain int with no range check, so 0, negative numbers or values above 65535 are
     * stored as given.
     */
    private int port;

    private String clientid;
    private String deviceid;
    private String productid;

    public UdpBean() {

    }

    public UdpBean(String device) {
        this.device = device;
    }

    public String getClientid() {
        return clientid;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getProductid() {
        return productid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    @Override
    public String toString() {
        return "UdpBean{" +
                "device='" + device + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", clientid='" + clientid + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", productid='" + productid + '\'' +
                '}';
    }

}
