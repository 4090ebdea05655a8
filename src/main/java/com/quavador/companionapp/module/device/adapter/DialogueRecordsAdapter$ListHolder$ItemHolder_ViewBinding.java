/*
 * Binds an item holder's five child views (index, image, title, subtitle and divider) from a row
 * view by id, and releases them again. The constructor looks up each view and casts it, throwing
 * at once with the quoted field name if a view is missing or has another type. unbind clears the
 * same five fields and may run only once per binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$ListHolder$ItemHolder_ViewBinding implements Unbinder {
  private DialogueRecordsAdapter.ListHolder.ItemHolder target;

  @UiThread
  public DialogueRecordsAdapter$ListHolder$ItemHolder_ViewBinding(
      DialogueRecordsAdapter.ListHolder.ItemHolder target, View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.ListHolder.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.index = null;
    target.imageView = null;
    target.title = null;
    target.subTitle = null;
    target.divider = null;
  }
}
