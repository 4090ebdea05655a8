package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleProductGlyphView;

public class DeviceFunctionAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private DeviceFunctionAdapter.ListViewHolder target;

  @UiThread
  public DeviceFunctionAdapter$ListViewHolder_ViewBinding(
      DeviceFunctionAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.spg_device = Utils.findRequiredViewAsType(source, R.id.spg_device, "field 'spg_device'", SimpleProductGlyphView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFunctionAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spg_device = null;
  }
}
