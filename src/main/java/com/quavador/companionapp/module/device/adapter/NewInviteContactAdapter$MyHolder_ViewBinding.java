/*
 * Puts the four views of one invite-contact row into the fields of a
 * NewInviteContactAdapter.MyHolder, and later clears them. The constructor finds each view by id
 * under the given root view. unbind drops those references and the stored holder, so each binding
 * can be unbound only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class NewInviteContactAdapter$MyHolder_ViewBinding implements Unbinder {
  private NewInviteContactAdapter.MyHolder target;

  @UiThread
  public NewInviteContactAdapter$MyHolder_ViewBinding(NewInviteContactAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if source has no view with this id, or if the view is
    // not the given class. The quoted field name is used in that error message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAcceptBtn = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'mAcceptBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewInviteContactAdapter.MyHolder target = this.target;
    // A second call finds target already null, so it stops here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mPhone = null;
    target.mName = null;
    target.mAcceptBtn = null;
  }
}
