/*
 * Serializable holder of cached channel settings; channelList and showModelList stay plain strings
 * and are not parsed here.
 */
package com.jaltalor.platform.common.cache;

import java.io.Serializable;

/**
 * 缓存的频道列表
 */
public class CacheChannels implements Serializable {
    public String channelList;
    public boolean showXmlyCategory;
    public int industryId;
    public int hotWordCategoryId;
    public String showModelList;
}
