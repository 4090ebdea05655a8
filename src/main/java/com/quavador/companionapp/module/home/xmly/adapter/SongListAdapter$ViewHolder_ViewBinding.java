/*
 * Wires a SongListAdapter.ViewHolder to its row views. The constructor looks up four required
 * views in the row by resource id and stores them in the holder's fields, and unbind clears those
 * fields again. The holder is the binding's only state, so unbind can run once: a second call
 * finds the target already gone and throws.
 */
package com.quavador.companionapp.module.home.xmly.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class SongListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongListAdapter.ViewHolder target;

  @UiThread
  public SongListAdapter$ViewHolder_ViewBinding(SongListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks the id or the
    // view there has a different type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.activity_all_sort_item_detail_item, "field 'layout'", RelativeLayout.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.activity_all_sort_item_detail_item_sort, "field 'number'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.activity_all_sort_item_detail_item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.activity_all_sort_item_detail_item_singer, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.number = null;
    target.name = null;
    target.time = null;
  }
}
