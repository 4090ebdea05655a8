/*
 * Binds HifiCategoryActivity's refresh layout, list and header views, and wires the back button to
 * backPressed; unbind clears the fields and removes the click listener.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HifiCategoryActivity_ViewBinding implements Unbinder {
  private HifiCategoryActivity target;

  private View viewBack;

  @UiThread
  public HifiCategoryActivity_ViewBinding(HifiCategoryActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HifiCategoryActivity_ViewBinding(final HifiCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLy = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_ly, "field 'swipeRefreshLy'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.id_activity_header, "field 'header'", RelativeLayout.class);
    // The back view is found only to attach its click handler, and it is kept in viewBack so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'backPressed'");
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls backPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiCategoryActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLy = null;
    target.recyclerView = null;
    target.header = null;

    // Removing the listener stops the back view from holding a reference to the activity after
    // unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
