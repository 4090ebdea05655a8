/*
 * Nine search categories, each bound to a fixed int id from 1 to 9 in declaration order and read
 * back through getId.
 */
package com.quavador.dca.resource.bean.search;

public enum SearchType {
    HIFI_SONG(1),
    HIFI_ALBUM(2),
    QUYI(3),
    SHUJI(4),
    XINWEN(5),
    GUSHI(6),
    GUOXUE(7),
    ERGE(8),
    SHICI(9);
    private int id;

    SearchType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
