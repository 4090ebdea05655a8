/*
 * Inflates or wraps the header layout for a downloaded album's detail screen and caches its
 * container, cover image and three TextViews. Each reference is resolved once by id in the
 * constructor and, being final, is never reassigned.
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

/** The binding of jaltalor_fragment_downloaded_album_detail_header.xml, in the shape data binding generates. */
public class DownloadedAlbumDetailHeaderBinding extends LayoutBinding {
    public final LinearLayout headerContainer;
    public final ImageView cover;
    public final TextView titleView;
    public final TextView downloadedText;
    public final TextView payButton;

    /**
     * Runs after super(root); each lookup searches root and its descendants, so bind must get the
     * layout's top view and not a child, or some fields come back null.
     */
    private DownloadedAlbumDetailHeaderBinding(View root) {
        super(root);
        this.headerContainer = root.findViewById(R.id.header_container);
        this.cover = root.findViewById(R.id.cover);
        this.titleView = root.findViewById(R.id.title_view);
        this.downloadedText = root.findViewById(R.id.downloaded_text);
        this.payButton = root.findViewById(R.id.pay_button);
    }

    /**
     * The parent gives layout params only; attachment happens through addView, and only when
     * attachToParent is true.
     */
    public static DownloadedAlbumDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_downloaded_album_detail_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DownloadedAlbumDetailHeaderBinding bind(View root) {
        return new DownloadedAlbumDetailHeaderBinding(root);
    }
}
