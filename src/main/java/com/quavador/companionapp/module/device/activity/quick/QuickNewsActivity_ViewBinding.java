/*
 * Butter Knife binding for QuickNewsActivity. It finds rl_type and tv_type in the root view and
 * assigns them to the activity's fields. It also attaches debounced click listeners for the type
 * row, back and submit. The one-argument form uses the window's decor view, so the content view
 * must be set first. unbind nulls the fields and detaches the listeners.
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

public class QuickNewsActivity_ViewBinding implements Unbinder {
  private QuickNewsActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewSelType;

  private View viewBack;

  private View viewSubmit;

  @UiThread
  public QuickNewsActivity_ViewBinding(QuickNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickNewsActivity_ViewBinding(final QuickNewsActivity target, View source) {
    this.target = target;

    View view;
    // rl_type is both the rlType field and the type-picker click target, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onSelTypeClicked'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    viewSelType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelTypeClicked();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The back and submit views are looked up only to attach handlers.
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
    QuickNewsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlType = null;
    target.tvType = null;

    // Detaching the listeners releases their captured reference to the activity.
    viewSelType.setOnClickListener(null);
    viewSelType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
