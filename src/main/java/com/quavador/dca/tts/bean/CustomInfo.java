/*
 * Serializable holder for a single custom info string with a plain getter and setter.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class CustomInfo implements Serializable {
    private String customInfo;

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }
}
