/*
 * Binds FillInCallActivity's title bar, text field and confirm button with Butter Knife. It routes
 * the confirm button to onDetermineViewClicked and the back view to onBackViewClicked. Both
 * clicked views are kept so unbind can detach their listeners. Unbind nulls the fields and may run
 * only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;

public class FillInCallActivity_ViewBinding implements Unbinder {
  private FillInCallActivity target;

  private View viewFillInCall;

  private View viewBack;

  @UiThread
  public FillInCallActivity_ViewBinding(FillInCallActivity target) {
    // The decor view root lets the lookups find any id in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInCallActivity_ViewBinding(final FillInCallActivity target, View source) {
    this.target = target;

    View view;
    // The title bar here uses the id ct_fill_in_call rather than titleBar, so it must match this
    // screen's own layout.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_fill_in_call, "field 'mCommonTitle'", CommonTitle.class);
    target.etFillInCall = Utils.findRequiredViewAsType(source, R.id.et_fill_in_call, "field 'etFillInCall'", EmojiEditText.class);
    // One lookup serves both the button field and its click listener. findRequiredView fetches the
    // view, and its description names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_fill_in_call, "field 'btnFillInCall' and method 'onDetermineViewClicked'");
    // castView throws if the view found under this id is not a Button.
    target.btnFillInCall = Utils.castView(view, R.id.btn_fill_in_call, "field 'btnFillInCall'", Button.class);
    viewFillInCall = view;
    // Debounced, so repeated taps before the first is handled trigger onDetermineViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetermineViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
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
    FillInCallActivity target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.etFillInCall = null;
    target.btnFillInCall = null;

    viewFillInCall.setOnClickListener(null);
    viewFillInCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
