package com.jaltalor.platform.sdk.channel;

import android.support.v4.app.Fragment;

import com.jaltalor.platform.common.utils.NotProguard;

/**
 * 栏目（频道）接口
 */
@NotProguard
public interface IChannel {

    interface ChannelPage {
        Fragment getFragment();

        String getTitle();
    }

    interface ChannelListCallback {
        /**
         * @param page         主页面
         * @param previews     其余页面
         * @param isFromCache  是否来自缓存
         * @param isEqualCache 是否与缓存相同
         */
        void onSuccess(ChannelPage page, ChannelPage[] previews, boolean isFromCache, boolean isEqualCache);

        void onFailure(Exception e);
    }
}
