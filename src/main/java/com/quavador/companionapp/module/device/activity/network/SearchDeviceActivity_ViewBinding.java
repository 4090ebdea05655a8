/*
 * Binds SearchDeviceActivity's views by id from a root view and wires the re-search, continue and
 * back views to the activity's click handlers; unbind undoes all of it. Each clickable view is
 * kept in a field so unbind can detach its listener after clearing the target's fields.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.WaterRippleView;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  private View tvAgainSearchView;

  private View btnContinueView;

  private View backView;

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not the stated type, and the quoted string names the field in that message.
    target.ctSearchDevice = Utils.findRequiredViewAsType(source, R.id.ct_search_device, "field 'ctSearchDevice'", CommonTitle.class);
    target.wrvSearchDevice = Utils.findRequiredViewAsType(source, R.id.wrv_search_device, "field 'wrvSearchDevice'", WaterRippleView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_again_search, "field 'tvAgainSearch' and method 'onAgainViewClicked'");
    target.tvAgainSearch = Utils.castView(view, R.id.tv_again_search, "field 'tvAgainSearch'", TextView.class);
    tvAgainSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap cannot start two scans or two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueViewClicked();
      }
    });
    target.rlDeviceScan = Utils.findRequiredViewAsType(source, R.id.rl_device_scan, "field 'rlDeviceScan'", RecyclerView.class);
    target.rlSearchAp = Utils.findRequiredViewAsType(source, R.id.rl_search_ap, "field 'rlSearchAp'", LinearLayout.class);
    target.rlSearchDevice = Utils.findRequiredViewAsType(source, R.id.rl_search_device, "field 'rlSearchDevice'", RelativeLayout.class);
    target.ivSearchIco = Utils.findRequiredViewAsType(source, R.id.iv_search_ico, "field 'ivSearchIco'", ImageView.class);
    // Back is bound only for its click method; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // A second unbind throws; target is cleared first so any repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSearchDevice = null;
    target.wrvSearchDevice = null;
    target.viewLine = null;
    target.tvAgainSearch = null;
    target.btnContinue = null;
    target.rlDeviceScan = null;
    target.rlSearchAp = null;
    target.rlSearchDevice = null;
    target.ivSearchIco = null;

    // Detaching each listener drops its captured reference to the activity.
    tvAgainSearchView.setOnClickListener(null);
    tvAgainSearchView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
