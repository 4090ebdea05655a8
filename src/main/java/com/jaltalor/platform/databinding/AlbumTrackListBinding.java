/*
 * Inflates or wraps the album track list layout and keeps one typed reference to its
 * HeaderRecyclerView, found once so callers need no further findViewById calls.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;

/** The binding of jaltalor_fragment_album_pay_impl_list.xml, in the shape data binding generates. */
public class AlbumTrackListBinding extends LayoutBinding {
    /**
     * Null when root has no view with R.id.recycler_view.
     */
    public final HeaderRecyclerView recyclerView;

    private AlbumTrackListBinding(View root) {
        super(root);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * The parent only supplies layout params to the inflater; the view is added by hand when
     * attachToParent is true, so parent must be non-null then.
     */
    public static AlbumTrackListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_pay_impl_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumTrackListBinding bind(View root) {
        return new AlbumTrackListBinding(root);
    }
}
