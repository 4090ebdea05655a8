/*
 * Groups a dataStr label with a list of BookListBean entries and a readBookCount, all of them
 * mutable through setters.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class DetailedListBean {

    private String dataStr;
    private int readBookCount;
    private List<BookListBean> bookCountList;

    /**
     * Stores the given list reference without copying it and leaves readBookCount at 0, because it
     * is not computed from bookCountList and a caller must set it. As the only constructor, it
     * replaces the implicit no-argument one.
     */
    public DetailedListBean(String dataStr, List<BookListBean> bookCountList) {
        this.dataStr = dataStr;
        this.bookCountList = bookCountList;
    }

    public List<BookListBean> getBookCountList() {
        return bookCountList;
    }

    public String getDataStr() {
        return dataStr;
    }

    public int getReadBookCount() {
        return readBookCount;
    }

    public void setBookCountList(List<BookListBean> bookCountList) {
        this.bookCountList = bookCountList;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setReadBookCount(int readBookCount) {
        this.readBookCount = readBookCount;
    }

    @Override
    public String toString() {
        return "DetailedListBean{" +
                "dataStr='" + dataStr + '\'' +
                ", readBookCount=" + readBookCount +
                ", bookCountList=" + bookCountList +
                '}';
    }
}
