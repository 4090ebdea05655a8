/*
 * Inflates or wraps the top news layout and caches its loading layout, HeaderRecyclerView, three
 * playback image views and a ProgressBar. All six references are resolved once by id, so callers
 * read fields instead of searching the view tree.
 */
package com.jaltalor.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.HeaderRecyclerView;
import com.jaltalor.platform.common.widget.LoadingLayout;

/** The binding of jaltalor_fragment_top_news.xml, in the shape data binding generates. */
public class JaltalorFragmentTopNewsBinding extends LayoutBinding {
    public final LoadingLayout loadingLayout;
    public final HeaderRecyclerView recyclerView;
    public final ImageView ivPrevious;
    public final ImageView ivPlay;
    public final ImageView ivNext;
    /**
     * Found by its own id, R.id.pb_loading, separately from loadingLayout, so callers set each
     * one's state independently.
     */
    public final ProgressBar pbLoading;

    /**
     * Lookups follow super(root); an id missing from the layout leaves its field null without
     * error here.
     */
    private JaltalorFragmentTopNewsBinding(View root) {
        super(root);
        this.loadingLayout = root.findViewById(R.id.loading_layout);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.ivPrevious = root.findViewById(R.id.iv_previous);
        this.ivPlay = root.findViewById(R.id.iv_play);
        this.ivNext = root.findViewById(R.id.iv_next);
        this.pbLoading = root.findViewById(R.id.pb_loading);
    }

    /**
     * Inflates with attaching off, then calls parent.addView when attachToParent is true, so
     * parent may not be null then.
     */
    public static JaltalorFragmentTopNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jaltalor_fragment_top_news, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static JaltalorFragmentTopNewsBinding bind(View root) {
        return new JaltalorFragmentTopNewsBinding(root);
    }
}
