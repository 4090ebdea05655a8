/*
 * Connects a WiFiInputActivity's views to its fields and click handlers, and later disconnects
 * them. The constructor finds each required view under the source root, casts it to the field's
 * type and assigns it. The link button, the back view and the network row also get debounced click
 * listeners that call the activity's handlers. Those three views are kept here so that unbind,
 * allowed only once, can remove their listeners after nulling the activity's fields.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

@SuppressWarnings("JavaDoc")
public class WiFiInputActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private WiFiInputActivity target;

  private View btnLinkInputView;

  private View wifiInputLlView;

  private View backView;

  @UiThread
  public WiFiInputActivity_ViewBinding(WiFiInputActivity target) {
    // The search root is the window's decor view, so the content layout must already be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiInputActivity_ViewBinding(final WiFiInputActivity target, View source) {
    this.target = target;

    View view;
    target.ctWifiInput = Utils.findRequiredViewAsType(source, R.id.ct_wifi_input, "field 'ctWifiInput'", CommonTitle.class);
    target.tvWifiInputName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_input_name, "field 'tvWifiInputName'", EditText.class);
    target.etInputPsw = Utils.findRequiredViewAsType(source, R.id.et_input_psw, "field 'etInputPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_link_input, "field 'btnLinkInput' and method 'onLinkViewClicked'");
    target.btnLinkInput = Utils.castView(view, R.id.btn_link_input, "field 'btnLinkInput'", Button.class);
    btnLinkInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkViewClicked();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    // The back and network-row views have no fields on the activity; only this binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_input_ll, "method 'onWifiInputClicked'");
    wifiInputLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiInputClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call throw instead of clearing fields a second
    // time.
    WiFiInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctWifiInput = null;
    target.tvWifiInputName = null;
    target.etInputPsw = null;
    target.btnLinkInput = null;
    target.rootLayout = null;

    // Listeners are removed from the stored views, so no click can reach the activity after
    // unbinding.
    btnLinkInputView.setOnClickListener(null);
    btnLinkInputView = null;
    wifiInputLlView.setOnClickListener(null);
    wifiInputLlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
