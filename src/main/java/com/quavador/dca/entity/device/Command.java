/*
 * Pairs a text with a command type, keeping the type as the String from CommandType.getType. It is
 * Serializable, so both fields are written as plain strings.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

public class Command implements Serializable {
    private String text;
    private String type;

    /**
     * Calls getType on the argument, so a null type throws NullPointerException before the object
     * is usable.
     */
    public Command(String text, CommandType type) {
        this.text = text;
        this.type = type.getType();
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Takes a CommandType while getType returns the stored String, so a value read back must be
     * mapped to a CommandType before it can be set again.
     */
    public void setType(CommandType type) {
        this.type = type.getType();
    }

    @Override
    public String toString() {
        return "Commands{" +
                "text='" + text + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
