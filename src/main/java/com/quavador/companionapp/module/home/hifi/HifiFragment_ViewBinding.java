/*
 * Binds the fragment's swipe-refresh layout and recycler view from an inflated view and clears
 * both again on unbind.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HifiFragment_ViewBinding implements Unbinder {
    private HifiFragment target;
    @UiThread
    public HifiFragment_ViewBinding(HifiFragment target, View source) {
        this.target = target;
        // Both views are required, so a missing or wrongly typed view makes the lookup throw.
        target.swipeRefreshLy = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_ly, "field 'swipeRefreshLy'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
    @CallSuper
    @Override
    public void unbind() {
        HifiFragment target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeRefreshLy = null;
        target.recyclerView = null;
    }
}
