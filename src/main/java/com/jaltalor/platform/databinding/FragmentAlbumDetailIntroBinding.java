/*
 * Inflates or wraps the album detail intro layout and keeps typed references to its background
 * container, title view, cover image and the text views for title, anchor and intro. All six are
 * found by id once, at construction.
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
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_album_detail_intro.xml, in the shape data binding generates. */
public class FragmentAlbumDetailIntroBinding extends LayoutBinding {
    /**
     * Null if the layout lacks R.id.layout_background; no lookup in this class is checked.
     */
    public final LinearLayout layoutBackground;
    public final CommonTitleView titleView;
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvAnchor;
    public final TextView tvIntro;

    private FragmentAlbumDetailIntroBinding(View root) {
        super(root);
        this.layoutBackground = root.findViewById(R.id.layout_background);
        this.titleView = root.findViewById(R.id.title_view);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvAnchor = root.findViewById(R.id.tv_anchor);
        this.tvIntro = root.findViewById(R.id.tv_intro);
    }

    /**
     * For example, inflate(inflater, container, true) inflates with false, calls
     * container.addView(root), then wraps root with bind.
     */
    public static FragmentAlbumDetailIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_detail_intro, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Does no inflation and no checks; root should be a view of this layout, or the fields come
     * back null.
     */
    public static FragmentAlbumDetailIntroBinding bind(View root) {
        return new FragmentAlbumDetailIntroBinding(root);
    }
}
