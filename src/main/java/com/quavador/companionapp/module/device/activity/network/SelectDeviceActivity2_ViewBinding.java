/*
 * Binds SelectDeviceActivity2's title and grid by id from a root view and wires the back view to
 * onViewClicked through a debouncing listener. unbind clears both fields, detaches that listener
 * and throws IllegalStateException if called a second time.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class SelectDeviceActivity2_ViewBinding implements Unbinder {
  private SelectDeviceActivity2 target;

  private View backView;

  @UiThread
  public SelectDeviceActivity2_ViewBinding(SelectDeviceActivity2 target) {
    // Uses the window's decor view as the root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceActivity2_ViewBinding(final SelectDeviceActivity2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes this throw IllegalStateException, naming the field.
    target.ctSelectDevice = Utils.findRequiredViewAsType(source, R.id.ct_select_device, "field 'ctSelectDevice'", CommonTitle.class);
    target.rlSelectDevice = Utils.findRequiredViewAsType(source, R.id.rl_select_device, "field 'rlSelectDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSelectDevice = null;
    target.rlSelectDevice = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
