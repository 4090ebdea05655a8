/*
 * Holds one page of an album's audio items: four paging integers plus a list of MusicBean entries,
 * filled by setters and read by getters.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑详情 返回结果bean
 */
public class AlbumResult implements Serializable {
    /**
     * Paging numbers are stored as given. Nothing checks them against each other or against the
     * size of data.
     */
    private int page;
    private int count;
    private int total_count;
    private int total_page;
    /**
     * Null until setData is called.
     */
    private List<MusicBean> data;

    public int getCount() {
        return count;
    }

    public List<MusicBean> getData() {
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

    public void setData(List<MusicBean> data) {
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

    /**
     * data is printed through the list's own toString, which calls MusicBean.toString for each
     * entry.
     */
    @Override
    public String toString() {
        return "AlbumResult{" +
                "page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", data=" + data +
                '}';
    }
}
