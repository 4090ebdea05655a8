/*
 * Plain serializable holder for a list of MediaItem plus key, count, parentId and pageIndex, with
 * one getter and setter per field and no logic. Nothing ties count to the list size or checks
 * pageIndex. Java serialization succeeds only if the list and its MediaItem values are
 * serializable too.
 */
package com.quavador.dev.qplay2;

import java.io.Serializable;
import java.util.List;

public class MediaList implements Serializable {
    private String key;
    private int count;
    private String parentId;
    private int pageIndex;
    private List<MediaItem> list;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<MediaItem> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setList(List<MediaItem> list) {
        this.list = list;
    }
}
