/*
 * Wraps the single text view of the album pay detail layout. inflate() builds the root unattached,
 * optionally appends it to parent, and bind() finds the text view once by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;

/** The binding of jaltalor_fragment_album_pay_impl_detail.xml, in the shape data binding generates. */
public class AlbumPayDetailBinding extends LayoutBinding {
    /**
     * Typed as a plain TextView, so callers get only TextView methods.
     */
    public final TextView richTextView;

    private AlbumPayDetailBinding(View root) {
        super(root);
        this.richTextView = root.findViewById(R.id.rich_text_view);
    }

    public static AlbumPayDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_pay_impl_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumPayDetailBinding bind(View root) {
        return new AlbumPayDetailBinding(root);
    }
}
