/*
 * Wraps one state string, exposed through getStatus and setStatus.
 */
package com.quavador.dca.entity.device;

public class DeviceStatus {
    private String state;

    public String getStatus() {
        return state;
    }

    public void setStatus(String state) {
        this.state = state;
    }
}
