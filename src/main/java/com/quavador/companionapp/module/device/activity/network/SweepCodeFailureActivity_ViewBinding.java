/*
 * Looks up the back icon, failure image and retry button of SweepCodeFailureActivity by id and
 * stores them in its fields. It attaches debounced click listeners: the back icon calls
 * onBackViewClicked and the retry button calls onAgainScanViewClicked. The one-argument
 * constructor searches the window's decor view, so the content layout must be set first. A missing
 * or wrongly typed view throws, with a message that names the field. unbind sets the fields to
 * null, removes both listeners, and may run only once.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SweepCodeFailureActivity_ViewBinding implements Unbinder {
  private SweepCodeFailureActivity target;

  /**
   * The two click sources are kept so that unbind can remove their listeners.
   */
  private View viewScanFailureBack;

  private View viewAgainScan;

  @UiThread
  public SweepCodeFailureActivity_ViewBinding(SweepCodeFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodeFailureActivity_ViewBinding(final SweepCodeFailureActivity target, View source) {
    this.target = target;

    View view;
    // One lookup gives both the ivScanFailureBack field, checked as an ImageView, and the back
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_scan_failure_back, "field 'ivScanFailureBack' and method 'onBackViewClicked'");
    target.ivScanFailureBack = Utils.castView(view, R.id.iv_scan_failure_back, "field 'ivScanFailureBack'", ImageView.class);
    viewScanFailureBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    // The failure image is only stored in its field and gets no listener.
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    // The retry view is checked as a Button before it is stored and given its listener.
    view = Utils.findRequiredView(source, R.id.btn_again_scan, "field 'btnAgainScan' and method 'onAgainScanViewClicked'");
    target.btnAgainScan = Utils.castView(view, R.id.btn_again_scan, "field 'btnAgainScan'", Button.class);
    viewAgainScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgainScanViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepCodeFailureActivity target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanFailureBack = null;
    target.ivNetworkFailure = null;
    target.btnAgainScan = null;

    // Removing the listeners stops later taps from calling an activity whose view fields are null.
    viewScanFailureBack.setOnClickListener(null);
    viewScanFailureBack = null;
    viewAgainScan.setOnClickListener(null);
    viewAgainScan = null;
  }
}
