/*
 * Puts the single text view of a command row into QuickCommandsAdapter.ViewHolder.tvCommandsItem,
 * and clears it again in unbind. unbind can run only once per binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickCommandsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickCommandsAdapter.ViewHolder target;

  @UiThread
  public QuickCommandsAdapter$ViewHolder_ViewBinding(QuickCommandsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no TextView with the id tv_commands_item.
    target.tvCommandsItem = Utils.findRequiredViewAsType(source, R.id.tv_commands_item, "field 'tvCommandsItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCommandsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommandsItem = null;
  }
}
