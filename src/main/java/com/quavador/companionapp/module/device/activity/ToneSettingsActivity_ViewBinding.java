/*
 * Binds ToneSettingsActivity's title and list fields from the given root, failing with the field
 * name if either is missing. It routes clicks on the back view, through a debounced listener, to
 * onClick together with the clicked view. unbind works once: it nulls the fields, detaches the
 * listener, and throws if called again.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class ToneSettingsActivity_ViewBinding implements Unbinder {
  private ToneSettingsActivity target;

  private View viewBack;

  @UiThread
  public ToneSettingsActivity_ViewBinding(ToneSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToneSettingsActivity_ViewBinding(final ToneSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ctToneSettings = Utils.findRequiredViewAsType(source, R.id.ct_tone_settings, "field 'ctToneSettings'", CommonTitle.class);
    target.rlTone = Utils.findRequiredViewAsType(source, R.id.rl_tone, "field 'rlTone'", RecyclerView.class);
    // The back view only carries a listener, so it is held in viewBack solely so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToneSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctToneSettings = null;
    target.rlTone = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
