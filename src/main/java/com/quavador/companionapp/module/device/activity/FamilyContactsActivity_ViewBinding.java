/*
 * Binds the views of FamilyContactsActivity with Butter Knife. The constructor looks up the
 * recycler view, the right-side text, the add icon and the title bar under the given root and
 * stores them in the activity's fields. It also routes clicks on the back view to
 * onBackViewClicked and on the add row to onAddClicked. Both clicked views are kept here so unbind
 * can detach their listeners. Unbind may run only once and nulls every field it set.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class FamilyContactsActivity_ViewBinding implements Unbinder {
  private FamilyContactsActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity has no field for this view.
   */
  private View viewBack;

  private View viewAlarmClockAdd;

  @UiThread
  public FamilyContactsActivity_ViewBinding(FamilyContactsActivity target) {
    // The window's decor view is the search root, so any id in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyContactsActivity_ViewBinding(final FamilyContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // another type. A layout change therefore fails at bind time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightText'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.iv_right_add, "field 'mRightImageView'", ImageView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap on back calls onBackViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onAddClicked'");
    viewAlarmClockAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyContactsActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRightText = null;
    target.mRightImageView = null;
    target.mCommonTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAlarmClockAdd.setOnClickListener(null);
    viewAlarmClockAdd = null;
  }
}
