/*
 * Binds RemindersActivity's title, message texts, add button and the two alternating panels from a
 * root view. It attaches debouncing click listeners to three views: the add button, the back view
 * and the alarm-clock add row. Each of those views is kept in its own field so unbind can detach
 * its listener. unbind nulls the activity fields, removes all three listeners and throws on a
 * second call.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class RemindersActivity_ViewBinding implements Unbinder {
  private RemindersActivity target;

  private View alarmClockAddView;

  private View addRemindersView;

  private View backView;

  @UiThread
  public RemindersActivity_ViewBinding(RemindersActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindersActivity_ViewBinding(final RemindersActivity target, View source) {
    this.target = target;

    View view;
    target.ctReminders = Utils.findRequiredViewAsType(source, R.id.ct_reminders, "field 'ctReminders'", CommonTitle.class);
    target.tvNoRemindersMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg, "field 'tvNoRemindersMsg'", TextView.class);
    target.tvNoRemindersMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_no_reminders_msg1, "field 'tvNoRemindersMsg1'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast to Button for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_reminders, "field 'btnAddReminders' and method 'onAddRemindersViewClicked'");
    target.btnAddReminders = Utils.castView(view, R.id.btn_add_reminders, "field 'btnAddReminders'", Button.class);
    addRemindersView = view;
    // A second tap arriving before the listener re-enables itself on the main thread is ignored,
    // so a quick double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddRemindersViewClicked();
      }
    });
    target.rlNoReminders = Utils.findRequiredViewAsType(source, R.id.rl_no_reminders, "field 'rlNoReminders'", RelativeLayout.class);
    target.rlRemindersList = Utils.findRequiredViewAsType(source, R.id.rl_reminders_list, "field 'rlRemindersList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    alarmClockAddView = view;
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
    RemindersActivity target = this.target;
    // Clearing target first makes any later unbind fail here instead of working on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctReminders = null;
    target.tvNoRemindersMsg = null;
    target.tvNoRemindersMsg1 = null;
    target.btnAddReminders = null;
    target.rlNoReminders = null;
    target.rlRemindersList = null;

    // Listeners are removed as well as the fields, since the anonymous listeners hold the activity
    // and would keep it reachable from the views.
    addRemindersView.setOnClickListener(null);
    addRemindersView = null;
    backView.setOnClickListener(null);
    backView = null;
    alarmClockAddView.setOnClickListener(null);
    alarmClockAddView = null;
  }
}
