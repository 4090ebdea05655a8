/*
 * Binds the views of FamilyQrCodeInvitationActivity with Butter Knife. It finds the title bar,
 * avatar image, QR image and name text under the given root, assigns them to the activity's
 * fields, and routes back clicks to onViewClicked. The back view is kept so unbind can drop its
 * listener. Unbind nulls the fields and may be called only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class FamilyQrCodeInvitationActivity_ViewBinding implements Unbinder {
  private FamilyQrCodeInvitationActivity target;

  private View viewBack;

  @UiThread
  public FamilyQrCodeInvitationActivity_ViewBinding(FamilyQrCodeInvitationActivity target) {
    // The decor view is used as root, so lookups cover the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyQrCodeInvitationActivity_ViewBinding(final FamilyQrCodeInvitationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with its quoted description if the id is absent or has the wrong view
    // type.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.ivQrCodeIcon = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_icon, "field 'ivQrCodeIcon'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvQrCodeName = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_name, "field 'tvQrCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops repeat clicks until the first is handled, so finish is not
    // called twice from one double tap.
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
    FamilyQrCodeInvitationActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.ivQrCodeIcon = null;
    target.ivQrCode = null;
    target.tvQrCodeName = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
