/*
 * Looks up the back and scan icons of SweepCodeBindingActivity by id, stores them in its fields,
 * and gives each one a debounced click listener. The back icon calls onBackClicked and the scan
 * icon calls onScanClicked. The one-argument constructor searches the window's decor view, so the
 * layout must already be set. A missing or wrongly typed view throws, with a message that names
 * it. unbind sets the fields to null, removes both listeners, and throws if it is called a second
 * time.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SweepCodeBindingActivity_ViewBinding implements Unbinder {
  private SweepCodeBindingActivity target;

  /**
   * Kept so that unbind can remove the listeners from the views they were attached to.
   */
  private View viewSweepCodeBack;

  private View viewSweepScan;

  @UiThread
  public SweepCodeBindingActivity_ViewBinding(SweepCodeBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodeBindingActivity_ViewBinding(final SweepCodeBindingActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both the ivSweepCode field and the source of back clicks; castView checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_sweep_code_back, "field 'ivSweepCode' and method 'onBackClicked'");
    target.ivSweepCode = Utils.castView(view, R.id.iv_sweep_code_back, "field 'ivSweepCode'", ImageView.class);
    viewSweepCodeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // The scan icon also serves as a field and as a click source, and its taps go to
    // onScanClicked.
    view = Utils.findRequiredView(source, R.id.iv_sweep_scan, "field 'ivSweepScan' and method 'onScanClicked'");
    target.ivSweepScan = Utils.castView(view, R.id.iv_sweep_scan, "field 'ivSweepScan'", ImageView.class);
    viewSweepScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepCodeBindingActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSweepCode = null;
    target.ivSweepScan = null;

    // Once the listeners are removed, taps after unbind no longer reach the activity.
    viewSweepCodeBack.setOnClickListener(null);
    viewSweepCodeBack = null;
    viewSweepScan.setOnClickListener(null);
    viewSweepScan = null;
  }
}
