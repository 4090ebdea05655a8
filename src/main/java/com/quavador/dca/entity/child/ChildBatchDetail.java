/*
 * Holds one page of albums for a category together with its paging numbers, filled and read
 * through plain setters and getters.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;
import java.util.List;

/**
 * 表示儿童一级界面返回的每个大类的结果的详情
 */

public class ChildBatchDetail implements Serializable {
    private int page; //当前页
    private int count; //每页数量
    private int total_count; //总数量
    private int total_page; //总页数
    /**
     * Null until setData is called. The paging numbers are not checked against its size.
     */
    private List<AlbumBean> data; //每个类目下的所有专辑列表

    public int getCount() {
        return count;
    }

    public List<AlbumBean> getData() {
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

    /**
     * The parameter named el_page sets count. page has its own setter.
     */
    public void setCount(int el_page) {
        this.count =el_page;
    }

    public void setData(List<AlbumBean> el_data) {
        this.data = el_data;
    }

    public void setPage(int page) {
        this.page =page;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    /**
     * Stores total_page as given. It is not derived from total_count and count.
     */
    public void setTotal_page(int el_totalPage) {
        this.total_page = el_totalPage;
    }

    @Override
    public String toString() {
        return "ChildBatchDetail{" +
                "page=" + page +
                ", count=" + count +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", data=" + data +
                '}';
    }
}
