/*
 * Turns page-open requests into AlbumCore values handed to SdkCallbacks.openAlbumDetail, so every
 * target opens through the same callback. Each method wraps its first id with one fixed type:
 * album to ALBUM, track to ALBUM_PAY, radio to SUBJECT, broadcast to XIAOYA_ALBUM and anchor to
 * TRACK_LISTEN_LIST.
 */
package com.jaltalor.platform.util.jump;

import android.app.Activity;

import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;

/**
 * 数据模式下的页面打开：内容页由接入方（专辑详情回调）打开，平台只交出内容的 id 和类型
 */
public class PageNavigator {
    /**
     * Created eagerly when the class loads; it holds no state.
     */
    private static final PageNavigator instance = new PageNavigator();

    public static PageNavigator getInstance() {
        return instance;
    }

    public void openAlbum(Activity from, String albumId, String extra) {
        SdkCallbacks.openAlbumDetail(from, new AlbumCore(albumId, AlbumCore.Type.ALBUM));
    }

    public void openTrack(Activity from, String trackId, String albumId, String extra) {
        SdkCallbacks.openAlbumDetail(from, new AlbumCore(trackId, AlbumCore.Type.ALBUM_PAY));
    }

    public void openRadio(Activity from, String radioId, String extra, boolean autoPlay) {
        SdkCallbacks.openAlbumDetail(from, new AlbumCore(radioId, AlbumCore.Type.SUBJECT));
    }

    public void openBroadcast(Activity from, String broadcastId, String channel, String programId, String extra) {
        SdkCallbacks.openAlbumDetail(from, new AlbumCore(broadcastId, AlbumCore.Type.XIAOYA_ALBUM));
    }

    public void openAnchor(Activity from, String anchorId, String extra) {
        SdkCallbacks.openAlbumDetail(from, new AlbumCore(anchorId, AlbumCore.Type.TRACK_LISTEN_LIST));
    }
}
