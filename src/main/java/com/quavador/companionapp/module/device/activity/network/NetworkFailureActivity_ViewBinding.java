/*
 * Binds NetworkFailureActivity's image and retry button to views in its layout and sends retry
 * clicks to onViewClicked through a debouncing listener. The constructor binds, and unbind
 * releases the fields and the listener. unbind may run only once.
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

public class NetworkFailureActivity_ViewBinding implements Unbinder {
  private NetworkFailureActivity target;

  private View viewBtnAgainNetwork;

  @UiThread
  public NetworkFailureActivity_ViewBinding(NetworkFailureActivity target) {
    // Views are looked up under the window's decor view, so the content layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkFailureActivity_ViewBinding(final NetworkFailureActivity target, View source) {
    this.target = target;

    View view;
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    // findRequiredView throws if the id is missing, so the layout must contain both ids bound
    // here.
    view = Utils.findRequiredView(source, R.id.btn_again_network, "field 'btnAgainNetwork' and method 'onViewClicked'");
    target.btnAgainNetwork = Utils.castView(view, R.id.btn_again_network, "field 'btnAgainNetwork'", Button.class);
    viewBtnAgainNetwork = view;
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
    NetworkFailureActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNetworkFailure = null;
    target.btnAgainNetwork = null;

    viewBtnAgainNetwork.setOnClickListener(null);
    viewBtnAgainNetwork = null;
  }
}
