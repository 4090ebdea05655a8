/*
 * Binds HifiArtistFragment's grid and refresh layout from the inflated root view, and clears both
 * fields when unbound.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HifiArtistFragment_ViewBinding implements Unbinder {
  private HifiArtistFragment target;

  @UiThread
  public HifiArtistFragment_ViewBinding(HifiArtistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // message names the field.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiArtistFragment target = this.target;
    // The first unbind nulls target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.refreshLayout = null;
  }
}
