/*
 * Holds one page of a paged list of TVBatchDataBean items with the counters page, count,
 * total_count and total_page. Nothing here checks that the counters agree with the data list or
 * with each other; they are stored exactly as given.
 */
package com.quavador.dca.entity.tvui;

import java.util.ArrayList;

public class TVMoreBatchBean {
    /**
     * The getter and setter hand over this list reference itself, so changes made through either
     * side are seen by both. data stays null until set.
     */
    private ArrayList<TVBatchDataBean> data;
    private int page;
    private int count;
    private int total_count;
    private int total_page;

    public int getCount() {
        return count;
    }

    public ArrayList<TVBatchDataBean> getData() {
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

    public void setData(ArrayList<TVBatchDataBean> data) {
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
     * data is rendered by ArrayList.toString, which calls each element's own toString, or prints
     * null if the list was never set.
     */
    @Override
    public String toString() {
        return "TVMoreBatchBean{" +
                "data=" + data +
                ", page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                '}';
    }
}
