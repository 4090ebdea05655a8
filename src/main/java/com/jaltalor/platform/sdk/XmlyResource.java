/*
 * Groups callback types for album resources: paged album-detail results carrying the album, its
 * tracks and an XmlyPage, or a failure; the hook for opening an album detail page; and the
 * play-entrance click.
 */
package com.jaltalor.platform.sdk;

import android.app.Activity;

import com.jaltalor.platform.common.utils.NotProguard;

import java.util.List;

/**
 * 专辑资源接口
 */
@NotProguard
public interface XmlyResource {

    /**
     * 专辑详情分页回调
     */
    interface AlbumDetailPage {
        void onPageSuccess(XmlyAlbum album, List<XmlyTrack> trackList, XmlyPage page);

        void onPageFailure(Exception ex);
    }

    /**
     * 打开专辑详情页的回调
     */
    interface AlbumDetailCallback {
        void onAlbumDetailPageStart(Activity context, AlbumCore album);
    }

    /**
     * 播放入口点击
     */
    interface OnPlayEntranceClick {
        void onPlayEntranceClick(Activity activity);
    }
}
