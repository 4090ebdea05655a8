/*
 * Wires QuickAudioActivity's views: it looks them up under a root view, assigns the activity's
 * fields, and routes clicks to its handlers. The type row is both a field and a click source, and
 * the back and submit views only trigger handlers. unbind reverses every assignment and listener,
 * and it throws if called a second time.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickAudioActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that bindings were cleared.
     */
    private QuickAudioActivity target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View viewBack;

    private View viewRlType;

    private View viewSubmit;

    @UiThread
    public QuickAudioActivity_ViewBinding(QuickAudioActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's layout is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickAudioActivity_ViewBinding(final QuickAudioActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onSelTypeClicked'");
        // The same view found for the click handler is cast and stored as the field, so no second
        // lookup is needed.
        target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
        viewRlType = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks across all debounced views, so
        // a double tap starts AudioSelActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelTypeClicked();
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSubmitViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickAudioActivity target = this.target;
        // A second unbind fails fast instead of touching already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlType = null;
        target.tvType = null;

        // Removing listeners drops the anonymous classes' references to the activity along with
        // the view references.
        viewRlType.setOnClickListener(null);
        viewRlType = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
