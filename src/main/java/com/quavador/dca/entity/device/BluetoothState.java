/*
 * Wraps one int state value, 0 until set.
 */
package com.quavador.dca.entity.device;

public class BluetoothState {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
