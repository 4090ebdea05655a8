/*
 * Pairs a title with a list of HomeMusicItemBean entries. The setter stores the given list
 * reference without copying it, so later changes to that list show through getData.
 */
package com.quavador.dca.entity.home;

import java.util.List;

public class HomeMusicBean {

    private List<HomeMusicItemBean> data;
    private String title;

    public List<HomeMusicItemBean> getData() {
        return data;
    }

    public void setData(List<HomeMusicItemBean> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
