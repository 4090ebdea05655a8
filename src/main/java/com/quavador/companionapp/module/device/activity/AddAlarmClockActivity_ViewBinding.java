/*
 * Connects AddAlarmClockActivity's annotated fields and click handlers to its layout, and
 * disconnects them again. The constructor resolves each id in the given root view, casts it to the
 * field's type and assigns it to the activity. For each clickable view it keeps a reference and
 * installs a debouncing listener that forwards to the matching activity method. unbind reverses
 * all of this exactly once: it nulls the activity fields, removes the four listeners and drops its
 * own references.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class AddAlarmClockActivity_ViewBinding implements Unbinder {
  private AddAlarmClockActivity target;

  private View repeatView;

  private View noteView;

  private View backView;

  private View rightTextView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs.
   */
  @UiThread
  public AddAlarmClockActivity_ViewBinding(AddAlarmClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmClockActivity_ViewBinding(final AddAlarmClockActivity target, View source) {
    this.target = target;

    View view;
    target.ctAddAlarm = Utils.findRequiredViewAsType(source, R.id.ct_add_alarm, "field 'ctAddAlarm'", CommonTitle.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker_add_alarm, "field 'mTimePicker'", TimePicker.class);
    // A required lookup fails with an error naming the field or method from the quoted text when
    // the id is missing; the repeat and note rows serve both as fields and as click targets.
    view = Utils.findRequiredView(source, R.id.siv_clock_repeat, "field 'sivClockRepeat' and method 'onRepeatViewClicked'");
    target.sivClockRepeat = Utils.castView(view, R.id.siv_clock_repeat, "field 'sivClockRepeat'", SimpleItemView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_clock_note, "field 'sivClockNote' and method 'onNoteViewClicked'");
    target.sivClockNote = Utils.castView(view, R.id.siv_clock_note, "field 'sivClockNote'", SimpleItemView.class);
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoteViewClicked();
      }
    });
    // The back and right-text views are click targets only, so the activity gets no field for
    // them; the binding keeps a reference just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onTvRightBackViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRightBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmClockActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAddAlarm = null;
    target.mTimePicker = null;
    target.sivClockRepeat = null;
    target.sivClockNote = null;

    // Removing the listeners stops these views from holding the anonymous listeners that capture
    // the activity.
    repeatView.setOnClickListener(null);
    repeatView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
