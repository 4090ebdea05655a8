/*
 * Binds the category-detail screen's view fields to views found by id under a root view. It also
 * wires the back button to backPressed through a click listener that drops rapid repeat taps. A
 * view that is missing or of the wrong type makes construction throw. unbind nulls every bound
 * field and removes the back listener; it may run only once, because a second call throws
 * IllegalStateException.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HifiCategoryDetailActivity_ViewBinding implements Unbinder {
  private HifiCategoryDetailActivity target;

  private View backView;

  @UiThread
  public HifiCategoryDetailActivity_ViewBinding(HifiCategoryDetailActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HifiCategoryDetailActivity_ViewBinding(final HifiCategoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'contentNull'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backPressed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept so unbind can detach its listener after the target's fields are
    // cleared.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'header'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiCategoryDetailActivity target = this.target;
    // this.target doubles as the bound flag, so clearing it first makes any later unbind call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentNull = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.header = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
