package com.jaltalor.platform.util;

/**
 * 页面自己处理后退键：JumpProxyActivity 先交给栈顶页面
 */
public interface AlbumClassifyView {
    /**
     * @return true 消费掉后退按键; false 继续后退
     */
    boolean handleBackPressed();
}
