/*
 * Fixes seven content categories, each with a distinct int value from 1 to 7 and a type string.
 * XIANG_SHENG, XIAO_PIN and PING_SHU share the string quyi, so only getValue tells those three
 * apart.
 */
package com.quavador.dca.resource.bean.comm;

public enum ResCommType {

    STORY(1, "story"),//故事
    GUO_XUE(2, "guoxue"),//国学
    CHILD_SONG(3, "childsong"),//童谣
    POETRY(4, "poetry"),//古诗
    XIANG_SHENG(5, "quyi"),//相声
    XIAO_PIN(6, "quyi"),//小品
    PING_SHU(7, "quyi");//评书

    private int value;
    private String type;

    ResCommType(int value, String type) {
        this.value = value;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public final int getValue() {
        return value;
    }
}
