/*
 * Binds AvRecordActivity's list, title bar and empty-state layout to its fields. It wires the back
 * view to onBackViewClicked with a debouncing listener and keeps that view so unbind can remove
 * the listener. unbind also nulls the three fields and throws if called a second time.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class AvRecordActivity_ViewBinding implements Unbinder {
  private AvRecordActivity target;

  private View viewBack;

  @UiThread
  public AvRecordActivity_ViewBinding(AvRecordActivity target) {
    // Takes the decor view as the search root, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvRecordActivity_ViewBinding(final AvRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the expected type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mNoRecordLayout = Utils.findRequiredViewAsType(source, R.id.no_record_layout, "field 'mNoRecordLayout'", LinearLayout.class);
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
    AvRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mCommonTitle = null;
    target.mNoRecordLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
