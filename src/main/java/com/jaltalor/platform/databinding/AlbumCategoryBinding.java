/*
 * Gives typed access to the title view and HeaderRecyclerView of the album category fragment
 * layout. inflate() inflates unattached, adds the root to parent only when asked, and hands it to
 * bind(), which looks each view up once by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_album_category.xml, in the shape data binding generates. */
public class AlbumCategoryBinding extends LayoutBinding {
    public final CommonTitleView titleView;
    public final HeaderRecyclerView recyclerView;

    private AlbumCategoryBinding(View root) {
        super(root);
        this.titleView = root.findViewById(R.id.title_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static AlbumCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the root get layout params suited to the parent's
        // type without being attached.
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_category, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumCategoryBinding bind(View root) {
        return new AlbumCategoryBinding(root);
    }
}
