/*
 * Binds FamilyRelaActivity's title bar and recycler view with Butter Knife and routes back clicks
 * to onBackViewClicked. The back view is kept so unbind can remove its listener. Unbind nulls both
 * fields and throws if called twice.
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

public class FamilyRelaActivity_ViewBinding implements Unbinder {
  private FamilyRelaActivity target;

  private View viewBack;

  @UiThread
  public FamilyRelaActivity_ViewBinding(FamilyRelaActivity target) {
    // Searching from the decor view reaches every id in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRelaActivity_ViewBinding(final FamilyRelaActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the layout lacks the id or the view has another type.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // Debounced, so a burst of taps calls onBackViewClicked only once.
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
    FamilyRelaActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
