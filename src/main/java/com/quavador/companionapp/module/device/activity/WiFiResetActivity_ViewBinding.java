/*
 * Finds WiFiResetActivity's title view under the root, failing with the field name if it is
 * missing, and links the back view to onViewClicked through a debounced listener. unbind clears
 * the field and detaches the listener, and it throws if it is called a second time.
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

public class WiFiResetActivity_ViewBinding implements Unbinder {
  private WiFiResetActivity target;

  private View viewBack;

  @UiThread
  public WiFiResetActivity_ViewBinding(WiFiResetActivity target) {
    // Uses the window's decor view as the root, so setting the content must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiResetActivity_ViewBinding(final WiFiResetActivity target, View source) {
    this.target = target;

    View view;
    target.ctWifiReset = Utils.findRequiredViewAsType(source, R.id.ct_wifi_reset, "field 'ctWifiReset'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiResetActivity target = this.target;
    // target is cleared before the field and the listener, so repeat calls stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctWifiReset = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
