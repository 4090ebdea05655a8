package com.jaltalor.platform.downloader;

/*
 * 下载监听器
 */
public abstract class BaseDownloadListener {
}
