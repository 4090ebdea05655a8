/*
 * Wraps one sex string; elsewhere sex is an int.
 */
package com.quavador.dca.entity.user;

public class UserUpdateSexRequest {

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
