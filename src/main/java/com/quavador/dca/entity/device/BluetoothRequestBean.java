/*
 * Request body with one boolean flag, model, which stays false until setModel is called.
 */
package com.quavador.dca.entity.device;

public class BluetoothRequestBean {
    private boolean model;

    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }
}
