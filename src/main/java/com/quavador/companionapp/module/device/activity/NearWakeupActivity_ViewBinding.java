/*
 * Fills NearWakeupActivity's title, label, checkbox, switch and group fields from views under a
 * root, each cast to its declared type. It connects the back view to onViewClicked through a
 * debouncing click listener. Only the back view is kept here, because it is the only one with a
 * listener to remove. unbind nulls the activity fields, detaches that listener and refuses a
 * second call.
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

public class NearWakeupActivity_ViewBinding implements Unbinder {
  private NearWakeupActivity target;

  private View backView;

  @UiThread
  public NearWakeupActivity_ViewBinding(NearWakeupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearWakeupActivity_ViewBinding(final NearWakeupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type. A layout lacking any of these views therefore fails at bind time rather
    // than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.ct_near_wakeup_settings, "field 'title'", CommonTitle.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
    target.checkboxItem = Utils.findRequiredViewAsType(source, R.id.checkbox_item, "field 'checkboxItem'", CheckBox.class);
    target.sbtItem = Utils.findRequiredViewAsType(source, R.id.sbt_item, "field 'sbtItem'", SwitchButton.class);
    target.rlUserGroup = Utils.findRequiredViewAsType(source, R.id.rl_user_group, "field 'rlUserGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    NearWakeupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvItem = null;
    target.checkboxItem = null;
    target.sbtItem = null;
    target.rlUserGroup = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
