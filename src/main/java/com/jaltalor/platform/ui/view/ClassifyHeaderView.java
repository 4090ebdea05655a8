/*
 * Turns a list of Metadata into TagFilterView rows, one per entry, each titled with the entry's
 * name and listing its attributes; a click is mapped back to that row's attribute and sent to the
 * SelectCallback with the row's typeIndex.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;

import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.Metadata;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类元数据筛选头：每个元数据一行（标题是它的名字，标签是它的属性），选中属性时回调所在行和属性，取消时属性为 null。
 */
public class ClassifyHeaderView extends TagFilterView {

    public interface SelectCallback {
        void onSelect(int categoryId);

        void onSelect(int index, MetadataAttribute metadataAttribute);
    }

    private SelectCallback callback;
    private List<Metadata> rows = new ArrayList<>();
    /**
     * typeIndex of the first row, kept so onTagSelected can subtract it to find the row in rows.
     */
    private int startIndex;

    public ClassifyHeaderView(Context context) {
        super(context);
    }

    public void setSelectCallback(SelectCallback callback) {
        this.callback = callback;
    }

    public void setData(int startIndex, List<Metadata> rows) {
        this.startIndex = startIndex;
        // Null becomes an empty list, which clears the header and leaves no rows.
        this.rows = rows == null ? new ArrayList<Metadata>() : rows;
        removeAllViews();
        for (int i = 0; i < this.rows.size(); i++) {
            List<String> names = new ArrayList<>();
            names.add(this.rows.get(i).getDisplayName());
            for (MetadataAttribute attribute : this.rows.get(i).getAttributes()) {
                names.add(attribute.getDisplayName());
            }
            addTagRow(startIndex + i, names);
        }
    }

    @Override
    protected void onTagSelected(int typeIndex, int tagIndex, String tag) {
        if (callback != null) {
            // Example: with startIndex 2, a click on the first tag of the second row gives
            // typeIndex 3, so row 1 and attribute 0.
            callback.onSelect(typeIndex, tagIndex < 0 ? null : rows.get(typeIndex - startIndex).getAttributes().get(tagIndex));
        }
    }
}
