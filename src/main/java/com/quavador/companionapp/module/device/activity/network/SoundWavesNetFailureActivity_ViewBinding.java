/*
 * Looks up the title, failure image and retry button of SoundWavesNetFailureActivity and stores
 * them in its fields. It attaches debounced click listeners: the retry button calls
 * onAgainViewClicked and the back view calls onBackViewClicked. The views are found by id in the
 * given tree, and a missing or wrongly typed view throws, with a message that names the field.
 * unbind sets the fields to null and removes both listeners, and it may run only once.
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

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class SoundWavesNetFailureActivity_ViewBinding implements Unbinder {
  private SoundWavesNetFailureActivity target;

  /**
   * Both click sources are kept so that unbind can remove the listeners from the exact views they
   * were set on.
   */
  private View viewAgainNetwork;

  private View viewBack;

  @UiThread
  public SoundWavesNetFailureActivity_ViewBinding(SoundWavesNetFailureActivity target) {
    // Searches the window's decor view, so the activity must have set its content layout before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundWavesNetFailureActivity_ViewBinding(final SoundWavesNetFailureActivity target,
      View source) {
    this.target = target;

    View view;
    target.ctSoundWavesNetFailure = Utils.findRequiredViewAsType(source, R.id.ct_sound_waves_net_failure, "field 'ctSoundWavesNetFailure'", CommonTitle.class);
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    // One lookup serves two uses: castView checks that the view is a Button for the field, and the
    // same view also takes the retry click listener.
    view = Utils.findRequiredView(source, R.id.btn_sound_again_network, "field 'btnSoundAgainNetwork' and method 'onAgainViewClicked'");
    target.btnSoundAgainNetwork = Utils.castView(view, R.id.btn_sound_again_network, "field 'btnSoundAgainNetwork'", Button.class);
    viewAgainNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgainViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // The back view sends its clicks to the activity but is not stored in any field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundWavesNetFailureActivity target = this.target;
    // Guards against a second unbind, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSoundWavesNetFailure = null;
    target.ivNetworkFailure = null;
    target.btnSoundAgainNetwork = null;

    // Removing the listeners stops clicks that come after unbind from calling into an activity
    // whose fields are now null.
    viewAgainNetwork.setOnClickListener(null);
    viewAgainNetwork = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
