/*
 * Puts the single text view of a quick-add row into QuickAddOperateAdapter.ViewHolder.tvItem, and
 * clears it again in unbind. unbind can run only once per binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickAddOperateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickAddOperateAdapter.ViewHolder target;

  @UiThread
  public QuickAddOperateAdapter$ViewHolder_ViewBinding(QuickAddOperateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row has no TextView with this id.
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_quick_add_item, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAddOperateAdapter.ViewHolder target = this.target;
    // Calling unbind a second time fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
