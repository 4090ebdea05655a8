/*
 * Wires an AddNewContactItemHolder to its row. It fills the two text fields and the two button
 * fields, and it makes the buttons call onAddClicked and onQrCodeClicked. The button views are
 * also kept in fields of this object, so unbind can still detach the click listeners after the
 * holder's own fields are nulled.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class AddNewContactItemHolder_ViewBinding implements Unbinder {
  private AddNewContactItemHolder target;

  /**
   * Kept separately because target.btn is nulled in unbind, while the listener still has to be
   * removed from this view.
   */
  private View addButtonView;

  private View qrCodeButtonView;

  @UiThread
  public AddNewContactItemHolder_ViewBinding(final AddNewContactItemHolder target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textView2'", TextView.class);
    // findRequiredView followed by castView splits lookup from type check, so one view serves both
    // as a field and as a click source. The description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_start_match, "field 'btn' and method 'onAddClicked'");
    target.btn = Utils.castView(view, R.id.btn_start_match, "field 'btn'", Button.class);
    addButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click, so a quick double tap
    // starts only one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_invitation, "field 'btnQrCode' and method 'onQrCodeClicked'");
    target.btnQrCode = Utils.castView(view, R.id.btn_qr_code_invitation, "field 'btnQrCode'", Button.class);
    qrCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQrCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewContactItemHolder target = this.target;
    // A second call throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textView2 = null;
    target.btn = null;
    target.btnQrCode = null;

    // Removing the listeners stops the captured target from being called by a tap after unbind.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    qrCodeButtonView.setOnClickListener(null);
    qrCodeButtonView = null;
  }
}
