package com.jaltalor.platform.sdk.push;

import android.content.Context;
import android.support.annotation.Keep;

import com.jaltalor.reflect.ClassInstantiator;

/**
 * 消息推送实现类
 */
@Keep
public interface MessagePush {
    /**
     * 初始化
     *
     * @param context Context
     * @param handler Handler
     */
    void init(Context context, Handler handler);

    /**
     * APP启动时调用
     *
     * @param context Context
     */
    void onAppStart(Context context);

    @Keep
    interface Handler {
        /**
         * 打开URL
         *
         * @param context Context
         * @param url     url
         */
        void openUrl(Context context, String url);

        /**
         * 打开应用内页面
         *
         * @param context  Context
         * @param linkType 跳转类型
         * @param value    value
         * @param type     类型
         */
        void openPage(Context context, int linkType, String value, String type);
    }


    class Holder {
        // 按类名加载消息推送实现类（友盟）
        public static final MessagePush instance = (MessagePush) ClassInstantiator.instantiate(
                "com.jaltalor.platform.push.umeng.UmengMessagePush"
        );
    }
}
