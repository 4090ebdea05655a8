/*
 * Wires the five view fields of a reminder row holder to the views with matching ids inside the
 * row, and later releases them. The constructor fills the holder's fields straight away. unbind
 * nulls them again and may run only once, because a second call finds the stored holder already
 * cleared and throws IllegalStateException.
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

public class ReminderItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ReminderItemAdapter.ListViewHolder holder;

  @UiThread
  public ReminderItemAdapter$ListViewHolder_ViewBinding(ReminderItemAdapter.ListViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws as soon as the row is bound if the row layout has no view with that id or
    // the view has another type, and the message names the field.
    holder.tvDateReminder = Utils.findRequiredViewAsType(source, R.id.tv_date_reminder, "field 'tvDateReminder'", TextView.class);
    holder.tvTimeReminder = Utils.findRequiredViewAsType(source, R.id.tv_time_reminder, "field 'tvTimeReminder'", TextView.class);
    holder.tvEventReminder = Utils.findRequiredViewAsType(source, R.id.tv_event_reminder, "field 'tvEventReminder'", TextView.class);
    holder.ivReminderDel = Utils.findRequiredViewAsType(source, R.id.iv_reminder_del, "field 'ivReminderDel'", ImageView.class);
    holder.llReminderDel = Utils.findRequiredViewAsType(source, R.id.ll_reminder_del, "field 'llReminderDel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderItemAdapter.ListViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvDateReminder = null;
    holder.tvTimeReminder = null;
    holder.tvEventReminder = null;
    holder.ivReminderDel = null;
    holder.llReminderDel = null;
  }
}
