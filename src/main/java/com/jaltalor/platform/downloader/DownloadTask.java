package com.jaltalor.platform.downloader;

public class DownloadTask {

    public int getTaskId() {
        return 0;
    }

    /**
     * setting the listener to monitoring.
     */
    public void setListener(BaseDownloadListener listener) {
    }

    /**
     * 设置下载任务下载监听器
     */
    public void setListener(BaseDownloadListener listener, boolean isGlobalAdded) {
    }

    /**
     * set the local path where to save the file.
     */
    public void setSavePath(String filepath) {
    }

    /**
     * create a new task.
     *
     * @param url the resouce address on the web.
     */
    public DownloadTask createTask(String url) {
        return null;
    }

    /**
     * run the specific task.
     */
    public void start() {
    }

    /**
     * Cancel the current task.
     */
    public void cancel() {
    }
}
