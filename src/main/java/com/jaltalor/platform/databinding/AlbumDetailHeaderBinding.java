/*
 * Exposes ten views of the album detail header layout as public final fields, covering the cover
 * image, the title, author, count and intro texts, an extra view and a sort label. bind() resolves
 * them all by id on the root; inflate() inflates unattached and appends to parent only when asked.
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

/** The binding of jaltalor_fragment_album_detail_header.xml, in the shape data binding generates. */
public class AlbumDetailHeaderBinding extends LayoutBinding {
    public final LinearLayout layoutHeader;
    /**
     * Held as a plain View here, unlike the LinearLayout field above, so layout-specific calls
     * need a cast.
     */
    public final View layoutTop;
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvAuthor;
    public final TextView tvPlayCount;
    public final TextView tvTrackCount;
    public final TextView tvIntro;
    public final View headerExtraView;
    /**
     * A TextView, so only TextView methods are available without a cast.
     */
    public final TextView sortButton;

    private AlbumDetailHeaderBinding(View root) {
        super(root);
        this.layoutHeader = root.findViewById(R.id.layout_header);
        this.layoutTop = root.findViewById(R.id.layout_top);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvAuthor = root.findViewById(R.id.tv_author);
        this.tvPlayCount = root.findViewById(R.id.tv_play_count);
        this.tvTrackCount = root.findViewById(R.id.tv_track_count);
        this.tvIntro = root.findViewById(R.id.tv_intro);
        this.headerExtraView = root.findViewById(R.id.header_extra_view);
        this.sortButton = root.findViewById(R.id.sort_button);
    }

    public static AlbumDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the caller must add the returned root to a parent itself.
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_detail_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumDetailHeaderBinding bind(View root) {
        return new AlbumDetailHeaderBinding(root);
    }
}
