/*
 * Fills the eleven view fields of a SearchDetailActivity from its layout and clears them in
 * unbind. No listeners are added here, since the activity sets its own in initView. The indicator
 * views under each tab label are bound as plain View, which is all selectTab needs to set their
 * background colour.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ui.CustomEditText;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Uses the window's decor view as the root, so each bound id must be present in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, naming the field given in the description
    // string.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.searchdetail_vp, "field 'mViewPager'", ViewPager.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.searchdetail_cancel, "field 'mCancel'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.searchdetail_et, "field 'mEditText'", CustomEditText.class);
    target.mMusic = Utils.findRequiredViewAsType(source, R.id.searchdetail_music, "field 'mMusic'", TextView.class);
    // A plain lookup with no type check, matching the View type of the indicator fields.
    target.mMusicView = Utils.findRequiredView(source, R.id.searchdetail_music_view, "field 'mMusicView'");
    target.mVoice = Utils.findRequiredViewAsType(source, R.id.searchdetail_voice, "field 'mVoice'", TextView.class);
    target.mVoiceView = Utils.findRequiredView(source, R.id.searchdetail_voice_view, "field 'mVoiceView'");
    target.mChildren = Utils.findRequiredViewAsType(source, R.id.searchdetail_children, "field 'mChildren'", TextView.class);
    target.mChildrenView = Utils.findRequiredView(source, R.id.searchdetail_children_view, "field 'mChildrenView'");
    target.rlSearchDetail = Utils.findRequiredViewAsType(source, R.id.rl_search_detail, "field 'rlSearchDetail'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    // Afterwards the activity's fields are null, so selectTab and the result setters must not run
    // past unbind.
    target.mViewPager = null;
    target.mCancel = null;
    target.mEditText = null;
    target.mMusic = null;
    target.mMusicView = null;
    target.mVoice = null;
    target.mVoiceView = null;
    target.mChildren = null;
    target.mChildrenView = null;
    target.rlSearchDetail = null;
    target.tab = null;
  }
}
