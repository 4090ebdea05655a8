/*
 * Inflates or wraps the search result layout and keeps a plain support RecyclerView reference,
 * found once by id.
 */
package com.jaltalor.platform.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;

/** The binding of jaltalor_fragment_search_result.xml, in the shape data binding generates. */
public class SearchResultBinding extends LayoutBinding {
    /**
     * Null if the layout lacks R.id.recycler_view.
     */
    public final RecyclerView recyclerView;

    private SearchResultBinding(View root) {
        super(root);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * The inflater never attaches; parent.addView runs only when attachToParent is true, so parent
     * must be non-null then.
     */
    public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_search_result, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SearchResultBinding bind(View root) {
        return new SearchResultBinding(root);
    }
}
