/*
 * Gives typed access to the title view and cover image of the header title bar layout. inflate()
 * creates the root without attaching it, adds it to parent only when attachToParent is true, and
 * passes it to bind(), which resolves both views once by id.
 */
package com.jaltalor.platform.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_base_header_title_bar.xml, in the shape data binding generates. */
public class TitleBarBinding extends LayoutBinding {
    public final CommonTitleView titleView;
    public final ImageView coverImage;

    private TitleBarBinding(View root) {
        super(root);
        // An id absent from the layout leaves the field null instead of throwing.
        this.titleView = root.findViewById(R.id.title_view);
        this.coverImage = root.findViewById(R.id.cover_image);
    }

    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_base_header_title_bar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TitleBarBinding bind(View root) {
        return new TitleBarBinding(root);
    }
}
