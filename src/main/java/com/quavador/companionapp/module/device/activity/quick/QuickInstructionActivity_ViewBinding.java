/*
 * Wires QuickInstructionActivity's views: it assigns the title bar, empty-state layout and list as
 * fields, and the add button as both a field and a click source. It routes clicks on the add
 * button, back view and header add area to the activity's handlers through debounced listeners.
 * unbind clears those fields and listeners and throws if called after bindings are already gone.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class QuickInstructionActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind so a repeated unbind can be detected.
     */
    private QuickInstructionActivity target;

    /**
     * Retained only so unbind can detach this button's listener.
     */
    private View viewBtnAddClock;

    private View viewBack;

    private View viewAdd;

    @UiThread
    public QuickInstructionActivity_ViewBinding(QuickInstructionActivity target) {
        // The decor view root lets every id in the activity's layout be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickInstructionActivity_ViewBinding(final QuickInstructionActivity target, View source) {
        this.target = target;

        View view;
        target.ctQuick = Utils.findRequiredViewAsType(source, R.id.ct_quick, "field 'ctQuick'", CommonTitle.class);
        // Missing ids fail here with an error naming the field and method from this description.
        view = Utils.findRequiredView(source, R.id.btn_add_clock, "field 'btnAddClock' and method 'onBtnAddViewClicked'");
        target.btnAddClock = Utils.castView(view, R.id.btn_add_clock, "field 'btnAddClock'", Button.class);
        viewBtnAddClock = view;
        // The debounced click keeps a quick double tap from opening the create screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnAddViewClicked();
            }
        });
        // The empty-state layout and the list are fields only; setData toggles and fills them.
        target.rlNoQuick = Utils.findRequiredViewAsType(source, R.id.rl_no_quick, "field 'rlNoQuick'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_quick_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
        // The header add area and the empty-state button call different handlers that both open
        // the create screen.
        view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickInstructionActivity target = this.target;
        // Fails on a second unbind rather than dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ctQuick = null;
        target.btnAddClock = null;
        target.rlNoQuick = null;
        target.mRecyclerView = null;

        // Dropping each listener releases the anonymous classes' hold on the activity.
        viewBtnAddClock.setOnClickListener(null);
        viewBtnAddClock = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
