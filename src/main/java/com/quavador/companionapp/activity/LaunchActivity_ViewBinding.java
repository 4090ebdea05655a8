/*
 * Fills LaunchActivity's ad view field from its layout and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as the lookup root. Unbinding works once:
 * a second call throws IllegalStateException.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.sdk.widget.ad.AdView;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not an AdView. The
    // quoted text names the field in that error.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
  }
}
