/*
 * Connects CollectChildrenFragment's three view fields to views found by id in the inflated
 * layout, and clears them again on unbind. A view that is missing or has the wrong type fails at
 * binding time, and the field name is given in the message.
 */
package com.quavador.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectChildrenFragment_ViewBinding implements Unbinder {
  private CollectChildrenFragment target;

  @UiThread
  public CollectChildrenFragment_ViewBinding(CollectChildrenFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_children_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mllNone = Utils.findRequiredViewAsType(source, R.id.ll_none_collect, "field 'mllNone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectChildrenFragment target = this.target;
    // A second unbind throws instead of silently passing. The target reference is dropped before
    // the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mllNone = null;
  }
}
