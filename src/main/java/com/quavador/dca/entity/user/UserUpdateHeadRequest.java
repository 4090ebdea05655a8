/*
 * Wraps one head string as a request body of its own.
 */
package com.quavador.dca.entity.user;

public class UserUpdateHeadRequest {

    private String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
