/*
 * Looks up the image, name, message and group views of a device grid cell by id and assigns them
 * to the holder's fields, then nulls those fields on unbind. The holder reference is kept only so
 * it can be cleared later. unbind nulls it first, so a repeated unbind throws instead of running
 * twice.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SelectDeviceAdapter$GridHolder_ViewBinding implements Unbinder {
  private SelectDeviceAdapter.GridHolder holder;

  @UiThread
  public SelectDeviceAdapter$GridHolder_ViewBinding(SelectDeviceAdapter.GridHolder holder,
      View source) {
    this.holder = holder;

    holder.ivSelectListCenter = Utils.findRequiredViewAsType(source, R.id.iv_select_list_center, "field 'ivSelectListCenter'", ImageView.class);
    holder.tvSelectListName = Utils.findRequiredViewAsType(source, R.id.tv_select_list_name, "field 'tvSelectListName'", TextView.class);
    holder.tvSelectListMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_list_msg, "field 'tvSelectListMsg'", TextView.class);
    // The adapter attaches the cell's click listener to this group layout. A missing id therefore
    // fails when the cell is created, not when it is tapped.
    holder.llSelectListGroup = Utils.findRequiredViewAsType(source, R.id.ll_select_list_group, "field 'llSelectListGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceAdapter.GridHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivSelectListCenter = null;
    holder.tvSelectListName = null;
    holder.tvSelectListMsg = null;
    holder.llSelectListGroup = null;
  }
}
