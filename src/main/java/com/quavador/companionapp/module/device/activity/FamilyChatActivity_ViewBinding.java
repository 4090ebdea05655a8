/*
 * Binds the chat list activity's title bar and RecyclerView fields, and routes debounced clicks on
 * the back view to onBackViewClicked. unbind clears those fields and the listener, and it throws
 * if called a second time because it nulls its target.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class FamilyChatActivity_ViewBinding implements Unbinder {
  private FamilyChatActivity target;

  private View viewBack;

  @UiThread
  public FamilyChatActivity_ViewBinding(FamilyChatActivity target) {
    // Uses the decor view, so lookups span the whole window once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyChatActivity_ViewBinding(final FamilyChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws at once, naming the field, if the view is absent or of another type.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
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
    FamilyChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above.
    this.target = null;

    target.mCommonTitle = null;
    target.mRecyclerView = null;

    // Detaching the listener releases the captured activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
