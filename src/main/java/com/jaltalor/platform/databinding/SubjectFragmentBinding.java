/*
 * Inflates or wraps the subject loading layout and keeps its title bar and a loading container,
 * each found once by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_subject_loading.xml, in the shape data binding generates. */
public class SubjectFragmentBinding extends LayoutBinding {
    public final CommonTitleView titleBar;
    /**
     * Named loadingContainer but looked up by R.id.layout_loading_root.
     */
    public final FrameLayout loadingContainer;

    private SubjectFragmentBinding(View root) {
        super(root);
        this.titleBar = root.findViewById(R.id.title_bar);
        this.loadingContainer = root.findViewById(R.id.layout_loading_root);
    }

    /**
     * Inflates unattached, then adds the view to parent when attachToParent is true; a null parent
     * then throws.
     */
    public static SubjectFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_subject_loading, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SubjectFragmentBinding bind(View root) {
        return new SubjectFragmentBinding(root);
    }
}
