/*
 * Connects AlarmClockActivity's title, add button, empty panel and list fields to its layout, and
 * routes three click targets to their handlers. Each id is resolved in the source view and cast to
 * its field's type. Clickable views are kept and given debouncing listeners that call the
 * activity. unbind clears the fields and listeners exactly once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AlarmClockActivity_ViewBinding implements Unbinder {
  private AlarmClockActivity target;

  private View addLayoutView;

  private View backView;

  private View addButtonView;

  /**
   * Searches from the window's decor view, so the layout must already be inflated into the window.
   */
  @UiThread
  public AlarmClockActivity_ViewBinding(AlarmClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockActivity_ViewBinding(final AlarmClockActivity target, View source) {
    this.target = target;

    View view;
    target.ctAlarmClock = Utils.findRequiredViewAsType(source, R.id.ct_alarm_clock, "field 'ctAlarmClock'", CommonTitle.class);
    // The add button is both a field and a click target; a missing id fails with the quoted field
    // or method named in the error.
    view = Utils.findRequiredView(source, R.id.btn_add_clock, "field 'btnAddClock' and method 'onBtnAddViewClicked'");
    target.btnAddClock = Utils.castView(view, R.id.btn_add_clock, "field 'btnAddClock'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddViewClicked();
      }
    });
    target.rlNoAlarmClock = Utils.findRequiredViewAsType(source, R.id.rl_no_alarm_clock, "field 'rlNoAlarmClock'", RelativeLayout.class);
    target.rlAlarmList = Utils.findRequiredViewAsType(source, R.id.rl_alarm_list, "field 'rlAlarmList'", RecyclerView.class);
    // The back view and the add layout have no activity fields and are kept only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    addLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAlarmClock = null;
    target.btnAddClock = null;
    target.rlNoAlarmClock = null;
    target.rlAlarmList = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
  }
}
