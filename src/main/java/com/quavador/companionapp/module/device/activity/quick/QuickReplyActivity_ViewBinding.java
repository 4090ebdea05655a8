/*
 * Butter Knife binding for QuickReplyActivity. It assigns the text field and counter view to the
 * activity's fields and attaches debounced click listeners that call onBackViewClicked and
 * onSubmitViewClicked. The one-argument form uses the window's decor view. unbind clears
 * everything and fails if called twice.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickReplyActivity_ViewBinding implements Unbinder {
  private QuickReplyActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View viewBack;

  private View viewSubmit;

  @UiThread
  public QuickReplyActivity_ViewBinding(QuickReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickReplyActivity_ViewBinding(final QuickReplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et or number is missing from the layout or has the wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSubmitViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickReplyActivity target = this.target;
    // target was cleared by the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv = null;

    // Removing listeners drops their captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
