/*
 * Connects SearchDetailChildrenFragment's recycler view, refresh layout and empty-content view to
 * views found by id in the inflated layout. unbind clears all three fields. A missing view, or one
 * of the wrong type, fails binding and the field name is reported.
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

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchDetailChildrenFragment_ViewBinding implements Unbinder {
  private SearchDetailChildrenFragment target;

  @UiThread
  public SearchDetailChildrenFragment_ViewBinding(SearchDetailChildrenFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_children_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailChildrenFragment target = this.target;
    // Guards against unbinding twice. The target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLinearLayoutNull = null;
  }
}
