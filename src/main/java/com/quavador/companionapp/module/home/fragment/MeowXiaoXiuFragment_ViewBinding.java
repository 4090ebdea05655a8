/*
 * Looks up MeowXiaoXiuFragment's RecyclerView in the inflated view and assigns it; unbind clears
 * the field and throws if called a second time.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class MeowXiaoXiuFragment_ViewBinding implements Unbinder {
    private MeowXiaoXiuFragment target;

    @UiThread
    public MeowXiaoXiuFragment_ViewBinding(MeowXiaoXiuFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
        // field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_meow_fragment, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeowXiaoXiuFragment target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
