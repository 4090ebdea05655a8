/*
 * Connects QuickSampleActivity to its layout. The constructor looks up the title and both
 * RecyclerViews into the activity's fields and routes clicks on the back view to
 * onBackViewClicked. unbind reverses both steps and may run only once.
 */
package com.quavador.companionapp.module.device.activity.quick;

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

    private QuickSampleActivity target;

    private View backView;

    @UiThread
    public QuickSampleActivity_ViewBinding(QuickSampleActivity target) {
        // With no source view given, lookups search the activity window's decor view, which holds
        // the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickSampleActivity_ViewBinding(final QuickSampleActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.ctQuickSample = Utils.findRequiredViewAsType(source, R.id.ct_quick_sample, "field 'ctQuickSample'", CommonTitle.class);
        target.rlSampleLeft = Utils.findRequiredViewAsType(source, R.id.rl_sample_left, "field 'rlSampleLeft'", RecyclerView.class);
        target.rlSampleRight = Utils.findRequiredViewAsType(source, R.id.rl_sample_right, "field 'rlSampleRight'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        backView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a burst of taps finishes the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickSampleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching already-cleared
        // fields.
        this.target = null;

        target.ctQuickSample = null;
        target.rlSampleLeft = null;
        target.rlSampleRight = null;


        // Dropping the listener releases the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

    }
}
