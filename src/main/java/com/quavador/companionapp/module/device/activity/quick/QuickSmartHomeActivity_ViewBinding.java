/*
 * Connects QuickSmartHomeActivity to its layout. It fills the two panels, the input and the grid
 * into the activity's fields. Clicks on the btn, back and add views go to onClickBtn,
 * onBackViewClicked and onSubmitViewClicked. The three click views are kept so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickSmartHomeActivity_ViewBinding implements Unbinder {
    private QuickSmartHomeActivity target;

    private View btnView;
    private View backView;
    private View submitView;

    @UiThread
    public QuickSmartHomeActivity_ViewBinding(QuickSmartHomeActivity target) {
        // Without a source view, lookups run over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickSmartHomeActivity_ViewBinding(final QuickSmartHomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'llNoDevice'", LinearLayout.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        View view;
        // One local variable is reused for every clickable view; the field copies are what unbind
        // needs later.
        view = Utils.findRequiredView(source, R.id.btn, "method 'onClickBtn'");
        btnView = view;
        // Debouncing suppresses rapid repeat taps, which helps keep a double tap on the add view
        // from saving the phrase twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSubmitViewClicked'");
        submitView = view;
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
        QuickSmartHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes any second unbind throw instead of acting on
        // cleared state.
        this.target = null;

        target.llNoDevice = null;
        target.llSetting = null;
        target.et = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        btnView.setOnClickListener(null);
        btnView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
