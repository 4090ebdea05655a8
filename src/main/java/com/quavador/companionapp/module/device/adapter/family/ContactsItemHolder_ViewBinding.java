/*
 * Looks up the thirteen views of a ContactsItemHolder row by id and stores them in its fields, and
 * unbind clears them again. Any missing id or wrong view type throws IllegalStateException naming
 * the field, so the row layout must contain all thirteen views with the expected classes.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class ContactsItemHolder_ViewBinding implements Unbinder {
  private ContactsItemHolder target;

  @UiThread
  public ContactsItemHolder_ViewBinding(ContactsItemHolder target, View source) {
    this.target = target;

    target.mInviteLayout = Utils.findRequiredViewAsType(source, R.id.invite_layout, "field 'mInviteLayout'", LinearLayout.class);
    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'mContactLayout'", LinearLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mRelationTvl = Utils.findRequiredViewAsType(source, R.id.relation, "field 'mRelationTvl'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", ImageView.class);
    target.mDeviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'mDeviceLayout'", LinearLayout.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    // The divider lines are plain View fields, so findRequiredView is enough and no type check is
    // done.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mDeviceCb = Utils.findRequiredViewAsType(source, R.id.device_cb, "field 'mDeviceCb'", CheckBox.class);
    target.mContactCb = Utils.findRequiredViewAsType(source, R.id.contact_cb, "field 'mContactCb'", CheckBox.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mDeviceIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsItemHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views. No listeners are
    // registered in this class, so none are removed here.
    target.mInviteLayout = null;
    target.mContactLayout = null;
    target.mAvatar = null;
    target.mName = null;
    target.mRelationTvl = null;
    target.mTip = null;
    target.mDeviceLayout = null;
    target.mDeviceName = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mDeviceCb = null;
    target.mContactCb = null;
    target.mDeviceIcon = null;
  }
}
