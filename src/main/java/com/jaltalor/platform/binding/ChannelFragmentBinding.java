/*
 * Binding for the my-FM item layout: it looks up the content area, title and album texts,
 * previous, play and next buttons, and loading indicator once and exposes them as final fields.
 * inflate creates the view tree and hands off to bind, which wraps any given root.
 */
package com.jaltalor.platform.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.jaltalor.platform.R;

/** The binding of jaltalor_fragment_my_fm_item.xml, in the shape data binding generates. */
public class ChannelFragmentBinding extends LayoutBinding {
    /**
     * Each field is set once in the constructor; findViewById returns null for an id the root does
     * not contain, so these fields can be null when bind gets a different layout.
     */
    public final View contentLayout;
    public final TextView titleText;
    public final TextView albumText;
    public final ImageView previousButton;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ProgressBar loadingView;

    /**
     * Private, so instances come only from inflate or bind.
     */
    private ChannelFragmentBinding(View root) {
        super(root);
        // The generic findViewById takes each field's type; if the view with that id has an
        // incompatible type, construction fails with ClassCastException.
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.titleText = root.findViewById(R.id.title_text);
        this.albumText = root.findViewById(R.id.album_text);
        this.previousButton = root.findViewById(R.id.previous_button);
        this.playButton = root.findViewById(R.id.play_button);
        this.nextButton = root.findViewById(R.id.next_button);
        this.loadingView = root.findViewById(R.id.loading_view);
    }

    public static ChannelFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root rather than the parent; parent may
        // be null only when attachToParent is false, since addView is called on it otherwise.
        View root = inflater.inflate(R.layout.jaltalor_fragment_my_fm_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Does not check which layout root came from; the caller must pass a root inflated from
     * jaltalor_fragment_my_fm_item.
     */
    public static ChannelFragmentBinding bind(View root) {
        return new ChannelFragmentBinding(root);
    }
}
