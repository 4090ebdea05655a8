/*
 * Binds BleSettingsActivity's title bar, label, check box, switch and layout to its fields. It
 * wires the back view to onViewClicked through a debouncing listener. The switch's checked-change
 * listener is not set here, because the activity attaches it itself. unbind nulls all five fields,
 * removes the back listener and throws if run twice.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.kyleduo.switchbutton.SwitchButton;

public class BleSettingsActivity_ViewBinding implements Unbinder {
  private BleSettingsActivity target;

  private View viewBack;

  @UiThread
  public BleSettingsActivity_ViewBinding(BleSettingsActivity target) {
    // Searches the decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleSettingsActivity_ViewBinding(final BleSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or the view has a different type; the quoted field name goes into
    // that message.
    target.ctBleSettings = Utils.findRequiredViewAsType(source, R.id.ct_ble_settings, "field 'ctBleSettings'", CommonTitle.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.checkboxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkboxItem'", CheckBox.class);
    // The view with id sbt_item must be a SwitchButton, or this type check throws.
    target.sbtItem = Utils.findRequiredViewAsType(source, R.id.sbt_item, "field 'sbtItem'", SwitchButton.class);
    target.rlUserGroup = Utils.findRequiredViewAsType(source, R.id.rl_user_group, "field 'rlUserGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as already cleared.
    this.target = null;

    target.ctBleSettings = null;
    target.tvItem = null;
    target.checkboxItem = null;
    target.sbtItem = null;
    target.rlUserGroup = null;

    // Detaching the listener drops the back view's link, through the anonymous class, to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
