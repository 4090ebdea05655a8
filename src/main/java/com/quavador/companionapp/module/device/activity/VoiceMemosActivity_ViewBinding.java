/*
 * Finds VoiceMemosActivity's title view under the root, failing with the field name if it is
 * missing, and links the back view to onViewClicked through a debounced listener. unbind clears
 * the field and the listener once and throws on a repeat call.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class VoiceMemosActivity_ViewBinding implements Unbinder {
  private VoiceMemosActivity target;

  private View viewBack;

  @UiThread
  public VoiceMemosActivity_ViewBinding(VoiceMemosActivity target) {
    // Uses the window's decor view as the root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceMemosActivity_ViewBinding(final VoiceMemosActivity target, View source) {
    this.target = target;

    View view;
    target.ctVoiceMemos = Utils.findRequiredViewAsType(source, R.id.ct_voice_memos, "field 'ctVoiceMemos'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMemosActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctVoiceMemos = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
