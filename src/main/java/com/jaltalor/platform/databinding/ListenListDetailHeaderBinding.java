/*
 * Inflates or wraps the listen list detail header layout and caches its RateImageView cover and
 * description TextView, looked up once in the constructor.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.RateImageView;

/** The binding of jaltalor_fragment_listen_list_detail_header.xml, in the shape data binding generates. */
public class ListenListDetailHeaderBinding extends LayoutBinding {
    public final RateImageView ivCover;
    public final TextView tvDescription;

    /**
     * Both lookups follow super(root) and are not null-checked.
     */
    private ListenListDetailHeaderBinding(View root) {
        super(root);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.tvDescription = root.findViewById(R.id.tv_description);
    }

    /**
     * The parent serves layout params to the inflater; when attachToParent is true the view is
     * added through parent.addView.
     */
    public static ListenListDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_listen_list_detail_header, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListenListDetailHeaderBinding bind(View root) {
        return new ListenListDetailHeaderBinding(root);
    }
}
