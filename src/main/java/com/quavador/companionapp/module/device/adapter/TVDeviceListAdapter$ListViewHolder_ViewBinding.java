/*
 * Connects a TVDeviceListAdapter.ListViewHolder to three views inside an inflated row: the device
 * name text, the connection text and the connection icon. unbind later clears those references,
 * and it can run only once after the constructor.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class TVDeviceListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private TVDeviceListAdapter.ListViewHolder target;

  @UiThread
  public TVDeviceListAdapter$ListViewHolder_ViewBinding(TVDeviceListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException that names the field when the id is missing or the
    // view has another type, so a layout change fails here at bind time.
    target.tvvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvv_device_name, "field 'tvvDeviceName'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVDeviceListAdapter.ListViewHolder target = this.target;
    // The target doubles as a bound flag, so a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvvDeviceName = null;
    target.tvConnect = null;
    target.ivConnect = null;
  }
}
