/*
 * Inflates or wraps the jump channel layout and keeps one typed reference, its CommonTitleView,
 * found once by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.ui.view.CommonTitleView;

/** The binding of jaltalor_fragment_jump_channel.xml, in the shape data binding generates. */
public class JumpChannelBinding extends LayoutBinding {
    /**
     * Null if the layout has no R.id.title_view.
     */
    public final CommonTitleView titleView;

    private JumpChannelBinding(View root) {
        super(root);
        this.titleView = root.findViewById(R.id.title_view);
    }

    /**
     * Inflates detached and adds the view to parent only when attachToParent is true, so parent
     * must be non-null then.
     */
    public static JumpChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_jump_channel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static JumpChannelBinding bind(View root) {
        return new JumpChannelBinding(root);
    }
}
