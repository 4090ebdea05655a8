/*
 * Holds the single FrameLayout container of the album loading layout. inflate() creates the view
 * unattached, adds it to parent when asked, and bind() looks the container up by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;

/** The binding of jaltalor_fragment_album_loading.xml, in the shape data binding generates. */
public class AlbumLoadingBinding extends LayoutBinding {
    public final FrameLayout loadingRoot;

    private AlbumLoadingBinding(View root) {
        super(root);
        // The field name differs from the layout id layout_loading_root; an id not in the tree
        // gives null.
        this.loadingRoot = root.findViewById(R.id.layout_loading_root);
    }

    public static AlbumLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_loading, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumLoadingBinding bind(View root) {
        return new AlbumLoadingBinding(root);
    }
}
