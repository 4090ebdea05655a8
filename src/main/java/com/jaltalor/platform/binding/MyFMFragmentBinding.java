/*
 * Binding for the my-FM screen layout: it looks up the background image, title view, date text,
 * tab strip and pager once, as final fields. inflate builds the tree and delegates to bind, and
 * bind wraps any root it is given.
 */
package com.jaltalor.platform.binding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_my_fm.xml, in the shape data binding generates. */
public class MyFMFragmentBinding extends LayoutBinding {
    public final ImageView backgroundImage;
    public final CommonTitleView titleView;
    public final TextView dateText;
    public final TabLayout tabLayout;
    /**
     * The tab strip and pager are exposed separately; linking the tabs to the pager is left to the
     * code that uses this binding.
     */
    public final ViewPager viewPager;

    /**
     * Private, so callers must go through inflate or bind; each lookup runs exactly once here.
     */
    private MyFMFragmentBinding(View root) {
        super(root);
        // findViewById returns null for ids absent from root and throws ClassCastException when a
        // view's type does not fit its field.
        this.backgroundImage = root.findViewById(R.id.background_image);
        this.titleView = root.findViewById(R.id.title_view);
        this.dateText = root.findViewById(R.id.date_text);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
    }

    public static MyFMFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so it is returned as itself; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.jaltalor_fragment_my_fm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * No check ties root to jaltalor_fragment_my_fm; another layout gives a binding whose fields
     * may be null.
     */
    public static MyFMFragmentBinding bind(View root) {
        return new MyFMFragmentBinding(root);
    }
}
