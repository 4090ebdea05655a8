/*
 * Holds one string, exposed as status by its accessors although the field is named state.
 */
package com.quavador.companionapp.sdk.entity.device;

public class DeviceStatus {

    private String state;

    public String getStatus() {
        return state;
    }

    public void setStatus(String status) {
        this.state = status;
    }
}
