/*
 * Bean holding a list of Category entries; the list stays null until set.
 */
package com.quavador.dca.resource.bean.comm;

import java.util.List;

public class CategoryResult {

    private List<Category> cats;

    public List<Category> getCats() {
        return cats;
    }

    public void setCats(List<Category> cats) {
        this.cats = cats;
    }
}
