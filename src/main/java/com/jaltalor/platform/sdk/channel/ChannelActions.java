/*
 * Declares the channel page actions the SDK delegates to, such as opening pages, building channel
 * fragments, push handling, payment and playback, with one replaceable implementation held in a
 * static field.
 */
package com.jaltalor.platform.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.push.MessagePush;

/**
 * 频道页操作
 */
public interface ChannelActions {
    void openPage(Activity from);

    Fragment createFragment(ChannelInfo channelInfo, boolean showMainTitle, int logPage);

    MessagePush.Handler createPushHandler();

    void openJumpPage(Activity from, String url);

    void showPayDialog(Context context);

    void showPanel(Activity activity);

    void playAlbum(Activity from, AlbumCore album);

    void registerPush(Context context, int type, String extras, String id);

    class ChannelActionsHolder {
        /**
         * Public and mutable, it starts as DefaultChannelActions, and PageItem reads it on each
         * fragment build, so a replacement affects only fragments created afterwards.
         */
        public static ChannelActions instance = new DefaultChannelActions();
    }
}
