/*
 * Looks up the nested RecyclerView for ListViewHolder by id when constructed and clears that field
 * again on unbind; a second unbind throws because the target reference is already null.
 */
package com.quavador.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class ReadingRecordAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ReadingRecordAdapter.ListViewHolder target;

  @UiThread
  public ReadingRecordAdapter$ListViewHolder_ViewBinding(ReadingRecordAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Throws if rl_reading is missing from the row or is not a RecyclerView.
    target.rlReading = Utils.findRequiredViewAsType(source, R.id.rl_reading, "field 'rlReading'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReading = null;
  }
}
