/*
 * Connects a CustomAnswerActivity to its layout: it fills the title, answer-list and no-service
 * fields and routes taps on the back, add and retry views to onBackViewClicked, onAddViewClicked
 * and retry. The three clicked views are kept here, because the activity has no fields for them,
 * so that unbind can remove their listeners. unbind clears the activity's fields and those
 * listeners, and it works only once; any later call throws IllegalStateException.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class CustomAnswerActivity_ViewBinding implements Unbinder {
  private CustomAnswerActivity target;

  private View backView;

  private View addView;

  private View retryView;

  @UiThread
  public CustomAnswerActivity_ViewBinding(CustomAnswerActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomAnswerActivity_ViewBinding(final CustomAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // fails when the binding is built instead of at first use.
    target.ctCustom = Utils.findRequiredViewAsType(source, R.id.ct_custom, "field 'ctCustom'", CommonTitle.class);
    target.llCustomAnswerLayout = Utils.findRequiredViewAsType(source, R.id.ll_custom_answer_layout, "field 'llCustomAnswerLayout'", LinearLayout.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    // The listeners use DebouncingOnClickListener, so a rapid double tap runs the handler only
    // once.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomAnswerActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at this check instead of
    // on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctCustom = null;
    target.llCustomAnswerLayout = null;
    target.mNoServiceLayout = null;

    // The listeners are detached so that views outliving the binding cannot call the released
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
