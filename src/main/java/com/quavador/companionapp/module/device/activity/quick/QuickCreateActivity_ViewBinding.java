/*
 * Wires QuickCreateActivity's views: it assigns the title bar and both recycler views as plain
 * fields. The claim text, add-claim row and add-operation row are assigned as fields and also
 * given click handlers. The back and submit views only get click handlers. Each listener is a
 * debounced click that calls the matching activity method. unbind clears the fields, detaches the
 * listeners, and rejects a repeated call.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyan.dragrecyclerview.DragRecyclerView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class QuickCreateActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings are already cleared.
     */
    private QuickCreateActivity target;

    /**
     * These view fields exist only so unbind can remove their listeners; the activity holds its
     * own references where it needs them.
     */
    private View viewBack;

    private View viewTvAddClaim;

    private View viewLlAddClaim;

    private View viewLlAddOperation;

    private View viewSubmit;

    @UiThread
    public QuickCreateActivity_ViewBinding(QuickCreateActivity target) {
        // The decor view as root makes every view in the activity's content findable by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCreateActivity_ViewBinding(final QuickCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both checks presence and casts, throwing with the given
        // description if either fails.
        target.ctQuickCreate = Utils.findRequiredViewAsType(source, R.id.ct_quick_create, "field 'ctQuickCreate'", CommonTitle.class);
        // One lookup serves as both the tvAddClaim field and the source of onTvClaimViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_add_claim, "field 'tvAddClaim' and method 'onTvClaimViewClicked'");
        target.tvAddClaim = Utils.castView(view, R.id.tv_add_claim, "field 'tvAddClaim'", TextView.class);
        viewTvAddClaim = view;
        // Debouncing keeps a quick double tap from opening the sentence dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvClaimViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_claim, "field 'llAddClaim' and method 'onAddClaimViewClicked'");
        target.llAddClaim = Utils.castView(view, R.id.ll_add_claim, "field 'llAddClaim'", LinearLayout.class);
        viewLlAddClaim = view;
        // Tapping the add-claim row opens the same dialog with an empty prefill.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClaimViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_operation, "field 'llAddOperation' and method 'onAddOperationViewClicked'");
        target.llAddOperation = Utils.castView(view, R.id.ll_add_operation, "field 'llAddOperation'", LinearLayout.class);
        viewLlAddOperation = view;
        // Debouncing means one tap shows one operation dialog, not a stack of them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddOperationViewClicked();
            }
        });
        // The drag-capable list and the claim list are bound as fields only; the presenter reaches
        // them through the activity's getters.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_quick_create, "field 'mRecyclerView'", DragRecyclerView.class);
        target.mRecyclerViewAddClaim = Utils.findRequiredViewAsType(source, R.id.rl_quick_add_claim, "field 'mRecyclerViewAddClaim'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackViewClicked();
            }
        });
        // The submit view chooses between create and update inside the activity, based on whether
        // a record was passed in.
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
        QuickCreateActivity target = this.target;
        // Guard against double unbind, which would otherwise hit the listener removals with null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners, but both must be cleared for the views to stop
        // referencing the activity.
        target.ctQuickCreate = null;
        target.tvAddClaim = null;
        target.llAddClaim = null;
        target.llAddOperation = null;
        target.mRecyclerView = null;
        target.mRecyclerViewAddClaim = null;

        // Each clickable view's listener is removed and its reference dropped, matching the five
        // set in the constructor.
        viewTvAddClaim.setOnClickListener(null);
        viewTvAddClaim = null;
        viewLlAddClaim.setOnClickListener(null);
        viewLlAddClaim = null;
        viewLlAddOperation.setOnClickListener(null);
        viewLlAddOperation = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
