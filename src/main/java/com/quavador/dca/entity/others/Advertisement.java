/*
 * Serializable advertisement entry with int mode and type codes whose values aren't defined here,
 * plus content and url strings. Both ints read 0 until set.
 */
package com.quavador.dca.entity.others;

import java.io.Serializable;

public class Advertisement implements Serializable {

    private int mode;
    private int type;
    private String content;
    private String url;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
