/*
 * Inflates or wraps the album classify list layout and holds one HeaderRecyclerView reference,
 * looked up once by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;

/** The binding of jaltalor_fragment_album_classify_list.xml, in the shape data binding generates. */
public class ClassifyListBinding extends LayoutBinding {
    /**
     * Stays null if the layout has no R.id.recycler_view.
     */
    public final HeaderRecyclerView recyclerView;

    private ClassifyListBinding(View root) {
        super(root);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * Inflates detached, then adds the view to parent itself when attachToParent is true, which
     * needs a non-null parent.
     */
    public static ClassifyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_classify_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ClassifyListBinding bind(View root) {
        return new ClassifyListBinding(root);
    }
}
