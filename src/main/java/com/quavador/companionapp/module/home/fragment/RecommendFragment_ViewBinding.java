/*
 * Assigns RecommendFragment's annotated fields from views under the given root and connects the
 * retry button to the fragment's retry method; unbind undoes both. Each lookup goes through
 * ButterKnife's Utils, which fails with the given description if a required id is missing or has
 * the wrong type. unbind nulls target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private RecommendFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same button view.
     */
    private View retryView;

    @UiThread
    public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
        this.target = target;

        target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
        // A single lookup serves both as the button field and as the click source.
        View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'button' and method 'retry'");
        target.button = Utils.castView(view, R.id.btn_retry, "field 'button'", Button.class);
        retryView = view;
        // Clicks that follow too closely on an accepted one are ignored before retry is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_phonic, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayoutNull = null;
        target.button = null;
        target.mRecyclerView = null;

        // Removing the listener drops the view's reference, through the anonymous listener, to the
        // fragment.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
