/*
 * Wraps one name string as a request body of its own.
 */
package com.quavador.dca.entity.user;

public class UserUpdateNameRequest {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
