/*
 * Serializable chat entry with a long id, a name and an int number, each read and written through
 * plain accessors; both numbers are 0 until set.
 */
package com.quavador.dca.entity.contacts;

import java.io.Serializable;

public class ChatItem implements Serializable {

    private long id;
    private String name;
    private int number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
