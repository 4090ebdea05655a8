/*
 * Inflates or wraps the channel layout and caches its FrameLayout and HeaderRecyclerView, each
 * found once by id under the root view.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;

/** The binding of jaltalor_fragment_channel.xml, in the shape data binding generates. */
public class ChannelBinding extends LayoutBinding {
    /**
     * The view with R.id.root inside the layout, which is not necessarily the view passed to the
     * constructor; the parameter is named rootView so the two stay apart.
     */
    public final FrameLayout root;
    public final HeaderRecyclerView recyclerView;

    private ChannelBinding(View rootView) {
        super(rootView);
        this.root = rootView.findViewById(R.id.root);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    /**
     * Inflates without attaching, then calls parent.addView when attachToParent is true; a null
     * parent then throws.
     */
    public static ChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_channel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChannelBinding bind(View root) {
        return new ChannelBinding(root);
    }
}
