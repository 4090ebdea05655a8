package com.jaltalor.platform.flavor.wifi.adapter;

/**
 * 声音列表页：列表项的播放按钮交给页面播放
 */
public interface AlbumDetailContract {
    /**
     * 播放列表中第 position 个声音
     *
     * @return 按钮是否显示为播放中
     */
    boolean togglePlayAt(int position);
}
