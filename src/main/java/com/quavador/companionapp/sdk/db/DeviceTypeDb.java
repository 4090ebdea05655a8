package com.quavador.companionapp.sdk.db;

/**
 * One saved copy of the device-type list: the server's list as JSON text.
 */
public class DeviceTypeDb {

    private String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
