/*
 * Attaches the scan button and the device-list text of the scan row to the holder's fields by view
 * id, and nulls them on unbind. A second unbind throws because the holder reference is already
 * cleared.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SelectDeviceAdapter$ScanHolder_ViewBinding implements Unbinder {
  private SelectDeviceAdapter.ScanHolder holder;

  @UiThread
  public SelectDeviceAdapter$ScanHolder_ViewBinding(SelectDeviceAdapter.ScanHolder holder,
      View source) {
    this.holder = holder;

    holder.mScanBtn = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'mScanBtn'", Button.class);
    // The adapter later colors part of this text and hides it once device types are present.
    holder.mShowDeviceTv = Utils.findRequiredViewAsType(source, R.id.show_device, "field 'mShowDeviceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter.ScanHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mScanBtn = null;
    holder.mShowDeviceTv = null;
  }
}
