/*
 * Inflates or wraps the album classify layout and exposes its title bar, tabs, more button, anchor
 * view and ViewPager as final fields filled once by id. Callers create it with inflate for a fresh
 * view or with bind for one already inflated.
 */
package com.jaltalor.platform.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_album_classify.xml, in the shape data binding generates. */
public class ClassifyFragmentBinding extends LayoutBinding {
    public final CommonTitleView titleBar;
    public final TabLayout tabLayout;
    public final ImageView moreButton;
    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    public final View anchorView;
    public final ViewPager viewPager;

    private ClassifyFragmentBinding(View root) {
        super(root);
        this.titleBar = root.findViewById(R.id.title_bar);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.moreButton = root.findViewById(R.id.more_button);
        this.anchorView = root.findViewById(R.id.anchor_view);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    /**
     * With attachToParent true the view is inflated detached and then added through
     * parent.addView, so parent must be non-null; with false, parent serves the inflater only as
     * the source of layout params.
     */
    public static ClassifyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_classify, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ClassifyFragmentBinding bind(View root) {
        return new ClassifyFragmentBinding(root);
    }
}
