/*
 * Generic search result holding an integer total and a list of typed items, both set and read
 * through plain accessors.
 */
package com.quavador.dca.resource.bean.search;

import java.util.List;

public class SearchResult<T> {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
