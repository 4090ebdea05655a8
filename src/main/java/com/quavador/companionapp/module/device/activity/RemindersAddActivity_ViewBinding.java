/*
 * Wires RemindersAddActivity to its layout. The constructor finds each required view under the
 * given root, casts it into the activity's field, and attaches debounced click listeners that
 * forward to the activity's @OnClick methods. The four clickable views are kept in private fields
 * so that unbind can detach their listeners later. unbind works only once: it clears the target,
 * nulls the injected fields and removes the listeners, and a second call throws.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class RemindersAddActivity_ViewBinding implements Unbinder {
  private RemindersAddActivity target;

  private View viewTime;

  private View viewRepeat;

  private View viewBack;

  private View viewSave;

  @UiThread
  public RemindersAddActivity_ViewBinding(RemindersAddActivity target) {
    // For activities, the window's decor view is the search root, so the layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindersAddActivity_ViewBinding(final RemindersAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.ctAddReminders = Utils.findRequiredViewAsType(source, R.id.ct_add_reminders, "field 'ctAddReminders'", CommonTitle.class);
    target.etAddReminders = Utils.findRequiredViewAsType(source, R.id.et_add_reminders, "field 'etAddReminders'", EmojiEditText.class);
    // The time row is both a bound field and a click target, so it is found once as a plain View
    // and then cast. The same reference is kept in viewTime for unbind.
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime' and method 'onViewClicked'");
    target.sivAddRemindersTime = Utils.castView(view, R.id.siv_add_reminders_time, "field 'sivAddRemindersTime'", SimpleItemView.class);
    viewTime = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.flAddReminders = Utils.findRequiredViewAsType(source, R.id.fl_add_reminders, "field 'flAddReminders'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat' and method 'onRepeatViewClicked'");
    target.sivAddRemindersRepeat = Utils.castView(view, R.id.siv_add_reminders_repeat, "field 'sivAddRemindersRepeat'", SimpleItemView.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_add_reminders, "field 'mRecyclerView'", RecyclerView.class);
    // The back and save views have no field in the activity; they are looked up only to attach
    // listeners and are held only in viewBack and viewSave.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSaveViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersAddActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAddReminders = null;
    target.etAddReminders = null;
    target.sivAddRemindersTime = null;
    target.flAddReminders = null;
    target.sivAddRemindersRepeat = null;
    target.mRecyclerView = null;

    // Each listener captures target, so removing them keeps the views from holding on to the
    // activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
