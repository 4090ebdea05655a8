/*
 * Binds FamilyChatAdapter's row holder to its header layout, content layout, top line, two bottom
 * lines and title text. Five of these are taken as plain views, and only the title is cast to
 * TextView. Every lookup throws if its id is missing, and unbind clears all six fields once,
 * throwing on a repeat call.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class FamilyChatAdapter$MyHolder_ViewBinding implements Unbinder {
  private FamilyChatAdapter.MyHolder target;

  @UiThread
  public FamilyChatAdapter$MyHolder_ViewBinding(FamilyChatAdapter.MyHolder target, View source) {
    this.target = target;

    // Plain View lookups check only that the view is present, so the layout may use any view class
    // for the header, content and separator lines.
    target.mHeaderLayout = Utils.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'");
    target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
    target.mBottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'mBottomLine1'");
    target.mBottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'mBottomLine2'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyChatAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mContentLayout = null;
    target.mTopLine = null;
    target.mBottomLine1 = null;
    target.mBottomLine2 = null;
    target.mTitle = null;
  }
}
