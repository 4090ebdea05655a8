/*
 * Connects each view field of a list row holder to its view in the row layout, and later clears
 * those fields. The constructor fills all seven fields from the source view, and unbind drops them
 * again. Each unbind must follow one construction, because a second call throws.
 */
package com.quavador.companionapp.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class MeowXiaoXiuListAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MeowXiaoXiuListAdapter.ListViewHolder target;

  @UiThread
  public MeowXiaoXiuListAdapter$ListViewHolder_ViewBinding(
      MeowXiaoXiuListAdapter.ListViewHolder target, View source) {
    // The holder is kept so that unbind can clear exactly the fields this constructor filled.
    this.target = target;

    // Each lookup throws if the id is absent from the source view or has another type, and the
    // quoted field name is used in that error message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_image, "field 'viewBg'");
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeowXiaoXiuListAdapter.ListViewHolder target = this.target;
    // A second unbind finds the target already nulled and fails, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.ivBg = null;
    target.tvIntroduction = null;
    target.tvTitle = null;
    target.tvState = null;
    target.tvTime = null;
    target.viewBg = null;
    target.llTime = null;
  }
}
