/*
 * Binds the two views of a SelectDeviceItemAdapter.ListViewHolder. The constructor finds the
 * category title TextView and the nested RecyclerView inside the inflated row by id and stores
 * them on the holder. unbind sets both back to null.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SelectDeviceItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SelectDeviceItemAdapter.ListViewHolder target;

  @UiThread
  public SelectDeviceItemAdapter$ListViewHolder_ViewBinding(
      SelectDeviceItemAdapter.ListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row layout, so both ids must
    // exist in it.
    target.tvSelectDeviceItem = Utils.findRequiredViewAsType(source, R.id.tv_select_device_item, "field 'tvSelectDeviceItem'", TextView.class);
    target.rlSelectDeviceItem = Utils.findRequiredViewAsType(source, R.id.rl_select_device_item, "field 'rlSelectDeviceItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceItemAdapter.ListViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDeviceItem = null;
    target.rlSelectDeviceItem = null;
  }
}
