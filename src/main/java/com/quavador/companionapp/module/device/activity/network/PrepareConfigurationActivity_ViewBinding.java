/*
 * Binds PrepareConfigurationActivity's view fields to its layout and sends clicks on the close
 * icon and start button to the activity's two handlers. The target and the two clickable views are
 * kept so that unbind can null every field and detach both listeners. unbind works only once.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class PrepareConfigurationActivity_ViewBinding implements Unbinder {
  private PrepareConfigurationActivity target;

  private View viewIvPrepareClose;

  private View viewBtnStartMatch;

  @UiThread
  public PrepareConfigurationActivity_ViewBinding(PrepareConfigurationActivity target) {
    // Uses the decor view as the search root, so the activity's content must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareConfigurationActivity_ViewBinding(final PrepareConfigurationActivity target,
      View source) {
    this.target = target;

    View view;
    // The view found here is both the field value and the click source, and it is kept so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_prepare_close, "field 'ivPrepareClose' and method 'onCloseViewClicked'");
    target.ivPrepareClose = Utils.castView(view, R.id.iv_prepare_close, "field 'ivPrepareClose'", ImageView.class);
    viewIvPrepareClose = view;
    // The debouncing listener filters rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseViewClicked();
      }
    });
    target.tvPrepareMsg = Utils.findRequiredViewAsType(source, R.id.tv_prepare_msg, "field 'tvPrepareMsg'", TextView.class);
    target.tvPrepareMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_prepare_msg1, "field 'tvPrepareMsg1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_match, "field 'btnStartMatch' and method 'onStartViewClicked'");
    target.btnStartMatch = Utils.castView(view, R.id.btn_start_match, "field 'btnStartMatch'", Button.class);
    viewBtnStartMatch = view;
    // Filtering matters on this button because each accepted tap makes onStartViewClicked push
    // another pairing screen through the router.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartViewClicked();
      }
    });
    // These views get no click handler and are only assigned, but a missing id still throws.
    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'ivAnimation'", ImageView.class);
    target.iv_prepare_icon = Utils.findRequiredViewAsType(source, R.id.iv_prepare_icon, "field 'iv_prepare_icon'", ImageView.class);
    target.llSearchAnimation = Utils.findRequiredViewAsType(source, R.id.ll_search_animation, "field 'llSearchAnimation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareConfigurationActivity target = this.target;
    // Guards against a second unbind, which would otherwise try to clear a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPrepareClose = null;
    target.tvPrepareMsg = null;
    target.tvPrepareMsg1 = null;
    target.btnStartMatch = null;
    target.ivAnimation = null;
    target.iv_prepare_icon = null;
    target.llSearchAnimation = null;

    // Listeners are cleared before the view references are dropped, so the views stop holding the
    // anonymous listeners, which reference the activity.
    viewIvPrepareClose.setOnClickListener(null);
    viewIvPrepareClose = null;
    viewBtnStartMatch.setOnClickListener(null);
    viewBtnStartMatch = null;
  }
}
