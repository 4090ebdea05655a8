/*
 * One page of chat messages with its paging counters. The values are only stored, and nothing here
 * checks that count or total_count match data.size().
 */
package com.quavador.dca.entity.device;

import java.util.List;

public class ChatMessageDataResult {

    private int page;
    private int count;
    /**
     * The underscore names carry over into the accessors, getTotal_count and getTotal_page.
     */
    private int total_count;
    private int total_page;
    /**
     * Stored by reference and null until setData is called.
     */
    private List<ChatMessageDataBean> data;

    public int getCount() {
        return count;
    }

    public List<ChatMessageDataBean> getData() {
        return data;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ChatMessageDataBean> data) {
        this.data = data;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    @Override
    public String toString() {
        return "ChatMessageDataResult{" +
                "page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", data=" + data +
                '}';
    }
}
