/*
 * Holds one int play mode, 0 when not set.
 */
package com.quavador.dca.entity.device;

public class MqttPlayMode {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
