/*
 * Puts the text, delete icon and row container of a quick-operate row into
 * QuickClaimAdapter.ViewHolder, and clears them again in unbind. Each view is found by its layout
 * id under the given root view. The constructor throws if a view is missing or has the wrong type,
 * and a second unbind throws because target is already null.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickClaimAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuickClaimAdapter.ViewHolder target;

  @UiThread
  public QuickClaimAdapter$ViewHolder_ViewBinding(QuickClaimAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvOp'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_quick_operate_del, "field 'ivDel'", ImageView.class);
    // The row container is a RelativeLayout, and it receives the item click in QuickClaimAdapter.
    target.item = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickClaimAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOp = null;
    target.ivDel = null;
    target.item = null;
  }
}
