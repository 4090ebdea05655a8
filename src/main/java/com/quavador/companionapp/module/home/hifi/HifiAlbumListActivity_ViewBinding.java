/*
 * Binds HifiAlbumListActivity's header, title, grid and refresh layout, and wires the back button
 * to back(). unbind undoes both.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HifiAlbumListActivity_ViewBinding implements Unbinder {
  private HifiAlbumListActivity target;

  private View backView;

  @UiThread
  public HifiAlbumListActivity_ViewBinding(HifiAlbumListActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HifiAlbumListActivity_ViewBinding(final HifiAlbumListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.id_activity_header, "field 'header'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiAlbumListActivity target = this.target;
    // Unbinding twice throws. After the first call, the fields are null and the back listener is
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.refreshLayout = null;
    target.headerTitle = null;
    target.header = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
