/*
 * Looks up the title and two image views of SoundWavesNetActivity by id and stores them in its
 * fields, and sends clicks on the back view to onViewClicked. The one-argument constructor
 * searches the window's decor view, so the content layout must already be set. A missing or
 * wrongly typed view throws, with a message that names the field or method. unbind clears all of
 * this, and it may run only once.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class SoundWavesNetActivity_ViewBinding implements Unbinder {
  private SoundWavesNetActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewBack;

  @UiThread
  public SoundWavesNetActivity_ViewBinding(SoundWavesNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundWavesNetActivity_ViewBinding(final SoundWavesNetActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_sound_waves_net, "field 'mCommonTitle'", CommonTitle.class);
    target.ivSoundWavesBackground = Utils.findRequiredViewAsType(source, R.id.iv_sound_waves_background, "field 'ivSoundWavesBackground'", ImageView.class);
    target.ivSoundWavesUndraw = Utils.findRequiredViewAsType(source, R.id.iv_sound_waves_undraw, "field 'ivSoundWavesUndraw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // This listener ignores further clicks until the main thread has handled the current one, so a
    // quick double tap calls onViewClicked only once.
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
    SoundWavesNetActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so reading them throws NullPointerException.
    target.mCommonTitle = null;
    target.ivSoundWavesBackground = null;
    target.ivSoundWavesUndraw = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
