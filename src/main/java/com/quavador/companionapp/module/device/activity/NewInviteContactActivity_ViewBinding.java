/*
 * Binds NewInviteContactActivity's title bar, its list, and the two alternating invite and
 * no-invite layouts from a root view. Debounced back clicks go to onBackViewClicked. The two
 * layouts are taken as plain View because no cast is needed. unbind clears all four fields,
 * detaches the back listener, and throws if the bindings were already cleared.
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

public class NewInviteContactActivity_ViewBinding implements Unbinder {
  private NewInviteContactActivity target;

  private View backView;

  @UiThread
  public NewInviteContactActivity_ViewBinding(NewInviteContactActivity target) {
    // Searching the decor view requires the activity's content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewInviteContactActivity_ViewBinding(final NewInviteContactActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInviteLayout = Utils.findRequiredView(source, R.id.invite_layout, "field 'mInviteLayout'");
    target.mNoInviteLayout = Utils.findRequiredView(source, R.id.no_invite_layout, "field 'mNoInviteLayout'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable, posted to the main
    // thread, has run. A quick double tap on back therefore calls onBackViewClicked once.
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
    NewInviteContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mRecyclerView = null;
    target.mInviteLayout = null;
    target.mNoInviteLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
