/*
 * Exposes the eleven views of this album detail header, from the two container layouts down to the
 * sort label, as public final fields. bind() fills every field with one findViewById on the root,
 * and inflate() builds the root unattached, optionally appends it to parent, then binds it.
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

/** The binding of jaltalor_flavor_wifi_fragment_album_detail_header.xml, in the shape data binding generates. */
public class AlbumDetailBinding extends LayoutBinding {
    public final LinearLayout layoutHeader;
    public final LinearLayout layoutTop;
    public final ImageView ivCover;
    public final TextView tvAlbumTitle;
    public final TextView tvNickname;
    public final TextView tvPlayCount;
    public final TextView tvIntro;
    /**
     * Typed as a plain View, so widget-specific calls need a cast.
     */
    public final View viewExtra;
    public final TextView btnPlayAll;
    public final TextView tvTrackCount;
    public final TextView tvSort;

    /**
     * Each lookup searches the whole tree under root; an id missing from the layout leaves its
     * field null rather than failing.
     */
    private AlbumDetailBinding(View root) {
        super(root);
        this.layoutHeader = root.findViewById(R.id.layout_header);
        this.layoutTop = root.findViewById(R.id.layout_top);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.tvAlbumTitle = root.findViewById(R.id.tv_album_title);
        this.tvNickname = root.findViewById(R.id.tv_nickname);
        this.tvPlayCount = root.findViewById(R.id.tv_play_count);
        this.tvIntro = root.findViewById(R.id.tv_intro);
        this.viewExtra = root.findViewById(R.id.view_extra);
        this.btnPlayAll = root.findViewById(R.id.btn_play_all);
        this.tvTrackCount = root.findViewById(R.id.tv_track_count);
        this.tvSort = root.findViewById(R.id.tv_sort);
    }

    public static AlbumDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_flavor_wifi_fragment_album_detail_header, parent, false);
        // addView appends the root as parent's last child, using the layout params the inflater
        // derived from parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumDetailBinding bind(View root) {
        return new AlbumDetailBinding(root);
    }
}
