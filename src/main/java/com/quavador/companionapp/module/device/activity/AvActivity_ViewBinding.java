/*
 * Connects AvActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches to each clickable
 * view a debouncing click listener that calls the matching activity method. Each clickable view is
 * kept here so unbind can detach its listener. unbind clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AvActivity_ViewBinding implements Unbinder {
  private AvActivity target;

  private View viewBack;

  private View viewCall;

  private View viewVideo;

  private View viewTip;

  private View viewRight;

  @UiThread
  public AvActivity_ViewBinding(AvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvActivity_ViewBinding(final AvActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mDeviceName'", TextView.class);
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mAudioLayout'", LinearLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mVideoLayout'", LinearLayout.class);
    target.mDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mDeviceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // on the main thread. A fast double tap therefore reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onVoiceCallClicked'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video, "method 'onVideoClicked'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onHelpClicked'");
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onAvRecordClicked'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvRecordClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AvActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mDeviceName = null;
    target.mAudioLayout = null;
    target.mVideoLayout = null;
    target.mDeviceIcon = null;

    // Removing each listener drops the views' hold on the anonymous listener, which refers to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
