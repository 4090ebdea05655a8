/*
 * Connects AlarmRepeatActivity's title and list fields to its layout and routes the back and save
 * views to their handlers. Views are resolved in the source view and cast to the field types. The
 * two click targets are kept and given debouncing listeners that call the activity. unbind clears
 * all of this exactly once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  private AlarmRepeatActivity target;

  private View backView;

  private View rightTextView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRepeatActivity_ViewBinding(final AlarmRepeatActivity target, View source) {
    this.target = target;

    View view;
    target.ctAlarmRepeat = Utils.findRequiredViewAsType(source, R.id.ct_alarm_repeat, "field 'ctAlarmRepeat'", CommonTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_repeat_set, "field 'recyclerView'", RecyclerView.class);
    // The back and right-text views are click targets only, with no activity field; a missing id
    // fails with the quoted method name.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightTVViewClicked'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightTVViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRepeatActivity target = this.target;
    // Throws if called again, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAlarmRepeat = null;
    target.recyclerView = null;

    // Detaching the listeners stops these views from keeping the activity reachable through them.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
