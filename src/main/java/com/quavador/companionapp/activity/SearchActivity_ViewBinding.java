/*
 * Fills the eight view fields of a SearchActivity from its layout and clears them again in unbind.
 * No listeners are attached here, since the activity sets its own in initView, and unbind can run
 * only once per instance.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.ui.CustomEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout that drops one of these ids breaks the screen as soon as it binds.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mCancel'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEditText'", CustomEditText.class);
    target.mRemove = Utils.findRequiredViewAsType(source, R.id.search_remove, "field 'mRemove'", ImageView.class);
    target.mFlowViewGroup = Utils.findRequiredViewAsType(source, R.id.search_fl, "field 'mFlowViewGroup'", FlowViewGroup.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mLinearLayout'", LinearLayout.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.rlSearchBg = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearchBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns a second unbind into an IllegalStateException.
    this.target = null;

    // After this the activity's view fields are null, so its listeners and getHistory must not run
    // past unbind.
    target.mCancel = null;
    target.mEditText = null;
    target.mRemove = null;
    target.mFlowViewGroup = null;
    target.mLinearLayout = null;
    target.flSearch = null;
    target.tvNoHistory = null;
    target.rlSearchBg = null;
  }
}
