/*
 * Binds ScanActivity's fragment container, back icon and album link to the layout and sends the
 * two clicks to onBackViewClicked and onPhotoViewClicked through debouncing listeners. unbind,
 * which may run only once, nulls the fields and detaches the listeners.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View viewIvScanBack;

  private View viewTvScanPhoto;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // The container is only assigned, and the activity adds the capture fragment to this id
    // itself.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_back, "field 'ivScanBack' and method 'onBackViewClicked'");
    target.ivScanBack = Utils.castView(view, R.id.iv_scan_back, "field 'ivScanBack'", ImageView.class);
    viewIvScanBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_photo_album, "field 'tvScanPhoto' and method 'onPhotoViewClicked'");
    target.tvScanPhoto = Utils.castView(view, R.id.tv_scan_photo_album, "field 'tvScanPhoto'", TextView.class);
    viewTvScanPhoto = view;
    // Rapid repeat taps are filtered here before they can start a second gallery picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // Calling unbind twice throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.ivScanBack = null;
    target.tvScanPhoto = null;

    // Detaching drops the anonymous listeners, which hold a reference to the activity.
    viewIvScanBack.setOnClickListener(null);
    viewIvScanBack = null;
    viewTvScanPhoto.setOnClickListener(null);
    viewTvScanPhoto = null;
  }
}
