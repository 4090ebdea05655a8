/*
 * Connects the back, "all" and close views of TVDetailActivity to onBackClick, onAllClick and
 * onCloseClick, and unbind removes those listeners again. The one-argument constructor binds
 * against the window's decor view. Each view is found by id and given a DebouncingOnClickListener,
 * which drops rapid repeat taps.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class TVDetailActivity_ViewBinding implements Unbinder {
  private TVDetailActivity target;

  private View backView;

  private View allView;

  private View closeView;

  @UiThread
  public TVDetailActivity_ViewBinding(TVDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVDetailActivity_ViewBinding(final TVDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the method, when the id is missing from the layout, so a
    // handler is never silently left unbound.
    view = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_activity_tv_detail_nomal_all, "method 'onAllClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_activity_tv_detail_nomal_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is cleared on the first call; clearing the listeners
    // stops the views from calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    allView.setOnClickListener(null);
    allView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
