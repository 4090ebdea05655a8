/*
 * Holds one string code returned with an auth code result.
 */
package com.quavador.dca.entity.device;

public class DcaAuthCodeResult {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
