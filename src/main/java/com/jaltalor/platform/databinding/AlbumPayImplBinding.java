/*
 * Collects the twelve views of the album pay screen layout, from the app bar, tabs and pager to
 * the cover, title, anchor, play count and intro texts, as public final fields. bind() looks each
 * one up by id on the root, and inflate() inflates unattached and appends to parent only when
 * asked. Nothing here wires the tabs to the pager or fills any text.
 */
package com.jaltalor.platform.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_album_pay_impl.xml, in the shape data binding generates. */
public class AlbumPayImplBinding extends LayoutBinding {
    /**
     * AppBarLayout, TabLayout and ViewPager are the support library classes, so a different widget
     * class under these ids throws ClassCastException when bind() assigns it.
     */
    public final AppBarLayout appBarLayout;
    public final FrameLayout contentLayout;
    public final View introDivider;
    public final ImageView ivCover;
    public final LinearLayout layoutIntro;
    public final TabLayout tabLayout;
    public final CommonTitleView titleView;
    public final TextView tvAnchor;
    public final TextView tvIntro;
    public final TextView tvPlayCount;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    /**
     * Lookups are independent, so their order doesn't matter; a missing id leaves only that field
     * null.
     */
    private AlbumPayImplBinding(View root) {
        super(root);
        this.appBarLayout = root.findViewById(R.id.app_bar_layout);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.introDivider = root.findViewById(R.id.intro_divider);
        this.ivCover = root.findViewById(R.id.iv_cover);
        this.layoutIntro = root.findViewById(R.id.layout_intro);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.titleView = root.findViewById(R.id.title_view);
        this.tvAnchor = root.findViewById(R.id.tv_anchor);
        this.tvIntro = root.findViewById(R.id.tv_intro);
        this.tvPlayCount = root.findViewById(R.id.tv_play_count);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static AlbumPayImplBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_album_pay_impl, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AlbumPayImplBinding bind(View root) {
        return new AlbumPayImplBinding(root);
    }
}
