/*
 * Connects a SelectDeviceListItemAdapter.ListViewHolder to its row layout. The constructor finds
 * the device image, the name text, the message text and the clickable LinearLayout group by id and
 * assigns them to the holder's fields. unbind sets all four back to null, so the holder no longer
 * references the views.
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

public class SelectDeviceListItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SelectDeviceListItemAdapter.ListViewHolder target;

  @UiThread
  public SelectDeviceListItemAdapter$ListViewHolder_ViewBinding(
      SelectDeviceListItemAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the widget class, so a layout whose id belongs to a different kind
    // of view fails here, as does a layout missing the id.
    target.ivSelectListCenter = Utils.findRequiredViewAsType(source, R.id.iv_select_list_center, "field 'ivSelectListCenter'", ImageView.class);
    target.tvSelectListName = Utils.findRequiredViewAsType(source, R.id.tv_select_list_name, "field 'tvSelectListName'", TextView.class);
    target.tvSelectListMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_list_msg, "field 'tvSelectListMsg'", TextView.class);
    target.llSelectListGroup = Utils.findRequiredViewAsType(source, R.id.ll_select_list_group, "field 'llSelectListGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceListItemAdapter.ListViewHolder target = this.target;
    // unbind works once per binding. The nulled target makes any repeat call throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectListCenter = null;
    target.tvSelectListName = null;
    target.tvSelectListMsg = null;
    target.llSelectListGroup = null;
  }
}
