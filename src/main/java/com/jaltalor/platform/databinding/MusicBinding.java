/*
 * Inflates or wraps the music layout and keeps a reference to its content FrameLayout, found once
 * by id.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;

/** The binding of jaltalor_fragment_music.xml, in the shape data binding generates. */
public class MusicBinding extends LayoutBinding {
    /**
     * Found by R.id.content_container; null if the layout lacks it.
     */
    public final FrameLayout contentContainer;

    private MusicBinding(View root) {
        super(root);
        this.contentContainer = root.findViewById(R.id.content_container);
    }

    /**
     * Inflates unattached, then adds the view to parent itself when attachToParent is true, which
     * needs a non-null parent.
     */
    public static MusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_music, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MusicBinding bind(View root) {
        return new MusicBinding(root);
    }
}
