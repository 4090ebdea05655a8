/*
 * Looks up the activity's title view and both lists by ID, stores them in its fields, and attaches
 * the back-button click handler. unbind reverses this exactly once, clearing the fields and
 * detaching the listener.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class QuickSampleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private QuickSampleActivity target;

    /**
     * Kept only so unbind can detach the click listener later.
     */
    private View backView;

    @UiThread
    public QuickSampleActivity_ViewBinding(QuickSampleActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickSampleActivity_ViewBinding(final QuickSampleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the ID is missing from the layout or the view is not of the requested type, so
        // a layout change surfaces at bind time and not later as a null field.
        target.ctQuickSample = Utils.findRequiredViewAsType(source, R.id.ct_quick_sample, "field 'ctQuickSample'", CommonTitle.class);
        target.rlSampleLeft = Utils.findRequiredViewAsType(source, R.id.rl_sample_left, "field 'rlSampleLeft'", RecyclerView.class);
        target.rlSampleRight = Utils.findRequiredViewAsType(source, R.id.rl_sample_right, "field 'rlSampleRight'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        backView = view;
        // The debouncing listener filters rapid repeated taps, so a double tap calls finish only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickSampleActivity target = this.target;
        if (target == null) {
            // A second unbind fails loudly instead of silently touching a target that has already
            // been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ctQuickSample = null;
        target.rlSampleLeft = null;
        target.rlSampleRight = null;

        // Detaching the listener drops the view's reference to the activity through the anonymous
        // class.
        backView.setOnClickListener(null);
        backView = null;
    }
}
