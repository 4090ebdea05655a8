/*
 * Binds the six views of a SettingItemAdapter.ListViewHolder from its row layout: the control
 * icon, item text, checkbox, selection mark, SwitchButton and RelativeLayout row group. Each view
 * is looked up by id and cast to the expected widget class. unbind releases all six references and
 * clears target, so each binder instance can be unbound only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SettingItemAdapter.ListViewHolder target;

  @UiThread
  public SettingItemAdapter$ListViewHolder_ViewBinding(SettingItemAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Every id is required. A row layout missing any one of these six views fails while the holder
    // is being constructed, before SettingItemAdapter can bind data.
    target.ivControlIcon = Utils.findRequiredViewAsType(source, R.id.iv_control_icon, "field 'ivControlIcon'", ImageView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.checkboxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkboxItem'", CheckBox.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.sbtItem = Utils.findRequiredViewAsType(source, R.id.sbt_item, "field 'sbtItem'", SwitchButton.class);
    target.rlControlGroup = Utils.findRequiredViewAsType(source, R.id.rl_control_group, "field 'rlControlGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingItemAdapter.ListViewHolder target = this.target;
    // A repeated unbind throws at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivControlIcon = null;
    target.tvItem = null;
    target.checkboxItem = null;
    target.ivSelected = null;
    target.sbtItem = null;
    target.rlControlGroup = null;
  }
}
