/*
 * Builds one TagFilterView row from a list of attributes and reports the chosen attribute to the
 * SelectCallback, or null when the choice is cleared; setData must come before any click so the
 * list matches the row.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;

import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行属性筛选头：选中属性时回调该属性，取消时回调 null。
 */
public class CategoryFilterView extends TagFilterView {

    public interface SelectCallback {
        void onPositionSelected(int filterId);

        void onAttributeSelected(MetadataAttribute attribute);
    }

    private SelectCallback callback;
    private List<MetadataAttribute> attributes = new ArrayList<>();

    public CategoryFilterView(Context context) {
        super(context);
    }

    public void setSelectCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public void setData(int index, List<MetadataAttribute> attributes) {
        this.attributes = attributes;
        removeAllViews();
        List<String> names = new ArrayList<>();
        // An empty title fills slot 0, so tag index j lines up with attributes.get(j).
        names.add("");
        for (MetadataAttribute attribute : attributes) {
            names.add(attribute.getDisplayName());
        }
        addTagRow(index, names);
    }

    @Override
    protected void onTagSelected(int typeIndex, int tagIndex, String tag) {
        if (callback != null) {
            // tagIndex is -1 on deselect, which gives null here.
            callback.onAttributeSelected(tagIndex < 0 ? null : attributes.get(tagIndex));
        }
    }
}
