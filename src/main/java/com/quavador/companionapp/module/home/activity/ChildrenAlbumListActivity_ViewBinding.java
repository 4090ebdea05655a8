/*
 * Finds the pull-to-load layout by id under a root view and assigns it to the album list
 * activity's field, then nulls that field on unbind. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.quavador.companionapp.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChildrenAlbumListActivity_ViewBinding implements Unbinder {
  private ChildrenAlbumListActivity target;

  @UiThread
  public ChildrenAlbumListActivity_ViewBinding(ChildrenAlbumListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildrenAlbumListActivity_ViewBinding(ChildrenAlbumListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenAlbumListActivity target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
  }
}
