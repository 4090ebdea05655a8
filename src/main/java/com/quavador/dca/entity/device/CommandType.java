package com.quavador.dca.entity.device;

/**
 * What a quick instruction's command does: run an operation on the device, or have it say a reply.
 */
public enum CommandType {
    OPERATION("operation"),
    REPLY("reply");

    private final String type;

    CommandType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
