/*
 * Inflates or wraps the all-subject category layout and keeps its title view and a plain support
 * RecyclerView, where several other list bindings here use HeaderRecyclerView.
 */
package com.jaltalor.platform.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_all_subject_catagory.xml, in the shape data binding generates. */
public class JaltalorFragmentAllSubjectCatagoryBinding extends LayoutBinding {
    public final CommonTitleView titleView;
    public final RecyclerView recyclerView;

    private JaltalorFragmentAllSubjectCatagoryBinding(View root) {
        super(root);
        this.titleView = root.findViewById(R.id.title_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * Layout params come from parent while attaching is left to addView, which runs only when
     * attachToParent is true.
     */
    public static JaltalorFragmentAllSubjectCatagoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_all_subject_catagory, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps an existing view without inflating; any of the two views missing from it leaves its
     * field null.
     */
    public static JaltalorFragmentAllSubjectCatagoryBinding bind(View root) {
        return new JaltalorFragmentAllSubjectCatagoryBinding(root);
    }
}
