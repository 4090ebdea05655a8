/*
 * Looks up the title bar and back view under a root view for LocationCorrectionActivity and stores
 * the title in the activity field. Back clicks go through a debouncing listener to onViewClicked.
 * unbind reverses this and fails if called a second time.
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

public class LocationCorrectionActivity_ViewBinding implements Unbinder {
  private LocationCorrectionActivity target;

  private View backView;

  @UiThread
  public LocationCorrectionActivity_ViewBinding(LocationCorrectionActivity target) {
    // Uses the decor view as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationCorrectionActivity_ViewBinding(final LocationCorrectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.ctLocation = Utils.findRequiredViewAsType(source, R.id.ct_location, "field 'ctLocation'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    LocationCorrectionActivity target = this.target;
    // target doubles as the bound flag. It is nulled right after this check, so a second unbind
    // throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctLocation = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
