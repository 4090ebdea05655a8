/*
 * Wires a FamilyAddActivity's views to its fields and click handlers, and undoes that wiring. The
 * constructor looks up the title bar, three text inputs and the add button by id. It then attaches
 * debounced click listeners to the add button, the back view and the relation layout, and each
 * listener calls a method on the target. The clicked views are kept so unbind can detach their
 * listeners, and unbind may run only once per binding.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class FamilyAddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FamilyAddActivity target;

  private View viewBack;

  private View viewBtnAdd;

  private View viewRelationLayout;

  @UiThread
  public FamilyAddActivity_ViewBinding(FamilyAddActivity target) {
    // Binds against the activity's decor view, so every id is searched in the whole window and the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyAddActivity_ViewBinding(final FamilyAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout and these fields must stay in step.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mRelaEt = Utils.findRequiredViewAsType(source, R.id.relation_et, "field 'mRelaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'button' and method 'onAddClicked'");
    target.button = Utils.castView(view, R.id.btn_add, "field 'button'", Button.class);
    viewBtnAdd = view;
    // Debounced, so a rapid second tap is dropped rather than calling onAddClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_layout, "method 'onRelaViewClicked'");
    viewRelationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelaViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyAddActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mRelaEt = null;
    target.button = null;

    // Removing each listener drops the anonymous class and its captured reference to the activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRelationLayout.setOnClickListener(null);
    viewRelationLayout = null;
  }
}
