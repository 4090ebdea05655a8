/*
 * Attaches an AlarmRepeatItemAdapter.ListViewHolder to its row's label, checkbox and container by
 * R.id lookup, and detaches them in unbind. A missing or wrongly typed view fails in the
 * constructor, naming the quoted field. unbind throws on a second call because target is cleared
 * on the first.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class AlarmRepeatItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private AlarmRepeatItemAdapter.ListViewHolder target;

  @UiThread
  public AlarmRepeatItemAdapter$ListViewHolder_ViewBinding(
      AlarmRepeatItemAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.checkboxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkboxItem'", CheckBox.class);
    target.rlControlGroup = Utils.findRequiredViewAsType(source, R.id.rl_control_group, "field 'rlControlGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatItemAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any repeat call.
    this.target = null;

    target.tvItem = null;
    target.checkboxItem = null;
    target.rlControlGroup = null;
  }
}
