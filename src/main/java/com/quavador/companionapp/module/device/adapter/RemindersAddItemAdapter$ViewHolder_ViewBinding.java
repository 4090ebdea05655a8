/*
 * Fills the text and container fields of a card row holder from the row's views by id, and clears
 * both on unbind. The stored holder reference also works as a once-only guard: unbind nulls it
 * first, so calling unbind twice throws.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class RemindersAddItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersAddItemAdapter.ViewHolder holder;

  @UiThread
  public RemindersAddItemAdapter$ViewHolder_ViewBinding(RemindersAddItemAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.seondRecyclerViewItem = Utils.findRequiredViewAsType(source, R.id.seond_recyclerView_item, "field 'seondRecyclerViewItem'", TextView.class);
    // The container is the view whose background, id and click listener the adapter changes to
    // show and report selection.
    holder.linearLayout = Utils.findRequiredViewAsType(source, R.id.reminders_add_adapter, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersAddItemAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.seondRecyclerViewItem = null;
    holder.linearLayout = null;
  }
}
