/*
 * Inflates or wraps the music channel layout and holds typed references to its header container,
 * status bar and IsScrollViewPager. All three are looked up once in the constructor, so later code
 * reads fields instead of searching the view tree.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CompatStatusBar;
import com.jaltalor.platform.ui.widget.IsScrollViewPager;

/** The binding of jaltalor_fragment_content_music.xml, in the shape data binding generates. */
public class ChannelMusicBinding extends LayoutBinding {
    public final LinearLayout headerContainer;
    public final CompatStatusBar statusBar;
    public final IsScrollViewPager viewPager;

    /**
     * Lookups run after super(root); a missing id leaves that field null rather than failing here.
     */
    private ChannelMusicBinding(View root) {
        super(root);
        this.headerContainer = root.findViewById(R.id.header_container);
        this.statusBar = root.findViewById(R.id.status_bar);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    /**
     * The inflater gets parent for layout params but false for attaching; attaching, if asked for,
     * is done by addView before bind.
     */
    public static ChannelMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_content_music, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChannelMusicBinding bind(View root) {
        return new ChannelMusicBinding(root);
    }
}
