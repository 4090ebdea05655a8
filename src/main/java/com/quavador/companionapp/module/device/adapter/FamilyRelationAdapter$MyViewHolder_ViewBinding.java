/*
 * Binds the relation row holder's single TextView, mTv, found under R.id.text, and clears it on
 * unbind. The lookup throws if that id is missing or is not a TextView. A second unbind throws
 * because the target reference is already null.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class FamilyRelationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FamilyRelationAdapter.MyViewHolder target;

  @UiThread
  public FamilyRelationAdapter$MyViewHolder_ViewBinding(FamilyRelationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyRelationAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
