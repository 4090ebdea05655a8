/*
 * Inflates or wraps the subject album detail header layout and caches its header container, a
 * spacer, the cover image and two TextViews. Each is found once by id and held in a final field.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;

/** The binding of jaltalor_fragment_subject_album_detail_header.xml, in the shape data binding generates. */
public class SubjectAlbumDetailHeaderBinding extends LayoutBinding {
    public final LinearLayout headerLayout;
    /**
     * Typed as View, so only View methods such as visibility or layout params are reachable
     * without a cast.
     */
    public final View topSpace;
    public final ImageView ivCover;
    public final TextView tvDescription;
    public final TextView tvIntro;

    /**
     * Runs after super(root); findViewById searches root and its descendants, so any missing id
     * leaves that field null.
     */
    private SubjectAlbumDetailHeaderBinding(View root) {
        super(root);
        this.headerLayout = root.findViewById(R.id.header_layout);
        this.topSpace = root.findViewById(R.id.top_space);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.tvIntro = root.findViewById(R.id.tv_intro);
    }

    /**
     * When attachToParent is true the view is inflated detached, then added by parent.addView, so
     * parent must not be null.
     */
    public static SubjectAlbumDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_subject_album_detail_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SubjectAlbumDetailHeaderBinding bind(View root) {
        return new SubjectAlbumDetailHeaderBinding(root);
    }
}
