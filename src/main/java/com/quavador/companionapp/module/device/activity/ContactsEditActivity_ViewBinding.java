/*
 * Binds ContactsEditActivity's views by id and routes four clickable views to its handlers. It
 * keeps each clickable view so that unbind can detach its listener. The constructor fails if a
 * required view is missing or has the wrong type. Handlers are wrapped in
 * DebouncingOnClickListener, so clicks made in quick succession are dropped. unbind nulls the
 * activity's fields and the listeners, and may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class ContactsEditActivity_ViewBinding implements Unbinder {
  private ContactsEditActivity target;

  private View saveView;

  private View deleteView;

  private View backView;

  private View relationLayoutView;

  @UiThread
  public ContactsEditActivity_ViewBinding(ContactsEditActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsEditActivity_ViewBinding(final ContactsEditActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mCommonTitle'", CommonTitle.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mRelaEt = Utils.findRequiredViewAsType(source, R.id.relation_et, "field 'mRelaEt'", EditText.class);
    // A single lookup serves both the field and the click handler. The description string names
    // both, so the error message is clear if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'tvDelete' and method 'onDeleteClick'");
    target.tvDelete = Utils.castView(view, R.id.delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // The back and relation_layout views only get click handlers, with no field on the activity,
    // so the reference kept here is what unbind uses to reach them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_layout, "method 'onRelaViewClicked'");
    relationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelaViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsEditActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mRelaEt = null;
    target.btnSave = null;
    target.tvDelete = null;

    // Each anonymous listener holds the activity through the captured target parameter. Clearing
    // the listeners releases that hold.
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    relationLayoutView.setOnClickListener(null);
    relationLayoutView = null;
  }
}
