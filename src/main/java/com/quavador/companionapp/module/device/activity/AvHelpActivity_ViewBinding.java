/*
 * Binds AvHelpActivity's title bar field and wires its back view to onBackViewClicked through a
 * debouncing click listener. The back view is kept so unbind can later remove that listener.
 * unbind clears the field and the listener and may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AvHelpActivity_ViewBinding implements Unbinder {
  private AvHelpActivity target;

  private View viewBack;

  @UiThread
  public AvHelpActivity_ViewBinding(AvHelpActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvHelpActivity_ViewBinding(final AvHelpActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no titleBar view of type CommonTitle.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvHelpActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
