/*
 * Puts the six views of a quick-list row into QuickListAdapter.ListViewHolder, and clears them
 * again in unbind. The views are the title, the delete icon and its surrounding area, the arrow,
 * the row container, and the nested RecyclerView for commands. Each view is found by layout id
 * under the given root view. The constructor throws if any view is missing or has the wrong type,
 * and a second unbind throws.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private QuickListAdapter.ListViewHolder target;

  @UiThread
  public QuickListAdapter$ListViewHolder_ViewBinding(QuickListAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.tvQuickListTitle = Utils.findRequiredViewAsType(source, R.id.tv_quick_list_title, "field 'tvQuickListTitle'", TextView.class);
    target.ivQuickDel = Utils.findRequiredViewAsType(source, R.id.iv_quick_del, "field 'ivQuickDel'", ImageView.class);
    target.ivQuickArrow = Utils.findRequiredViewAsType(source, R.id.iv_quick_arrow, "field 'ivQuickArrow'", ImageView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_quick_list_item, "field 'rlItem'", RelativeLayout.class);
    target.rlQuickDel = Utils.findRequiredViewAsType(source, R.id.rl_quick_del, "field 'rlQuickDel'", RelativeLayout.class);
    // The nested RecyclerView is bound here; the ListViewHolder constructor then gives it a layout
    // manager and an adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_quick_commands, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickListAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tvQuickListTitle = null;
    target.ivQuickDel = null;
    target.ivQuickArrow = null;
    target.rlItem = null;
    target.rlQuickDel = null;
    target.recyclerView = null;
  }
}
