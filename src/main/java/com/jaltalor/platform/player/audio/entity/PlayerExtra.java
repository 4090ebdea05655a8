/*
 * Bundles what comes with a new play queue: a serializable source object, optional paging, a
 * resource id and a list type, and builds a tag string from the type and id.
 */
package com.jaltalor.platform.player.audio.entity;

import java.io.Serializable;

/**
 * 设置播放列表时附带的数据：来源对象、分页、标签和列表类型
 */
public class PlayerExtra {
    public final Serializable data;
    public final PlaylistPage playlistPage;
    private final String tag;
    public final byte type;

    /**
     * Leaves playlistPage null, for lists without paging.
     */
    public PlayerExtra(Serializable data, String tag, byte type) {
        this(data, null, tag, type);
    }

    public PlayerExtra(Serializable data, PlaylistPage playlistPage, String tag, byte type) {
        this.data = data;
        this.playlistPage = playlistPage;
        this.tag = tag;
        this.type = type;
    }

    /**
     * 播放列表的标签：列表类型加资源 id，用来判断当前播放的是否是某个专辑等
     */
    public String getTag() {
        return getTag(tag, type);
    }

    /**
     * Writes the byte type as a decimal number, then an underscore, then the id; type 3 with id
     * "123" gives "3_123", and a null id gives "3_null".
     */
    public static String getTag(String resId, byte type) {
        return type + "_" + resId;
    }
}
