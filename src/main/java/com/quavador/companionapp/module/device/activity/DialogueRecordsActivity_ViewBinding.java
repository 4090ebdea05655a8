/*
 * Binds the dialogue-records screen's title, overlay, retry button, list, swipe container and
 * empty panel into the activity's fields. It also wires the retry and back views to retry and
 * onBackViewClicked. All lookups run once in the constructor and throw if any id is missing or has
 * the wrong type. unbind must be called at most once: it nulls the activity's fields, then clears
 * the two listeners through the views kept here.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class DialogueRecordsActivity_ViewBinding implements Unbinder {
  private DialogueRecordsActivity target;

  private View backView;

  private View retryView;

  @UiThread
  public DialogueRecordsActivity_ViewBinding(DialogueRecordsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogueRecordsActivity_ViewBinding(final DialogueRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.ctDialogue = Utils.findRequiredViewAsType(source, R.id.ct_dialogue, "field 'ctDialogue'", CommonTitle.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    // The retry button is both a field and a click target, so it is looked up once, then cast, and
    // the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'button' and method 'retry'");
    target.button = Utils.castView(view, R.id.btn_retry, "field 'button'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.ll_none_dialogue = Utils.findRequiredViewAsType(source, R.id.ll_none_dialogue, "field 'll_none_dialogue'", LinearLayout.class);
    // The back view is not stored on the activity; backView is its only reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsActivity target = this.target;
    // Throws on a second call because retryView and backView would already be null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctDialogue = null;
    target.mNoServiceLayout = null;
    target.button = null;
    target.recyclerView = null;
    target.swipe = null;
    target.ll_none_dialogue = null;

    // Removing each listener drops its captured reference to the activity before the view
    // reference is released.
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
