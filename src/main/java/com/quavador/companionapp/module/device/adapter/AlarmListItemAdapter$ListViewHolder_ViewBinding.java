/*
 * Connects an AlarmListItemAdapter.ListViewHolder to the views inside one inflated alarm row. The
 * constructor looks up eight child views by R.id and stores each one, cast to its widget type, in
 * the holder's fields. unbind reverses this by setting the same fields to null. One instance
 * serves one holder, and unbind can succeed only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AlarmListItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private AlarmListItemAdapter.ListViewHolder target;

  @UiThread
  public AlarmListItemAdapter$ListViewHolder_ViewBinding(AlarmListItemAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong widget type fails at once, naming the
    // quoted field in the error, instead of leaving a null field.
    target.tvAlarmList = Utils.findRequiredViewAsType(source, R.id.tv_alarm_list, "field 'tvAlarmList'", TextView.class);
    target.tvTimeAlarmList = Utils.findRequiredViewAsType(source, R.id.tv_time_alarm_list, "field 'tvTimeAlarmList'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvClockMsg = Utils.findRequiredViewAsType(source, R.id.tv_clock_msg, "field 'tvClockMsg'", TextView.class);
    target.tvRepeatClock = Utils.findRequiredViewAsType(source, R.id.tv_repeat_clock, "field 'tvRepeatClock'", TextView.class);
    target.sbtAlarmList = Utils.findRequiredViewAsType(source, R.id.sbt_alarm_list, "field 'sbtAlarmList'", SwitchButton.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListItemAdapter.ListViewHolder target = this.target;
    // Clearing target on the first call makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlarmList = null;
    target.tvTimeAlarmList = null;
    target.llTime = null;
    target.tvClockMsg = null;
    target.tvRepeatClock = null;
    target.sbtAlarmList = null;
    target.ivDel = null;
    target.llDel = null;
  }
}
