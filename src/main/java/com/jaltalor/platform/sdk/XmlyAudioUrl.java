/*
 * Pairs a track id with its play address; both are set once in the constructor and only read
 * afterwards. GetBurl's batch callback delivers a list of these.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

/**
 * 声音播放地址
 */
@NotProguard
public final class XmlyAudioUrl implements Serializable {
    private String id;
    private String playUrl;

    public XmlyAudioUrl(String id, String playUrl) {
        this.id = id;
        this.playUrl = playUrl;
    }

    public String getId() {
        return id;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
