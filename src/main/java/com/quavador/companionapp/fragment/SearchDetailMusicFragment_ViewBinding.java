/*
 * Connects SearchDetailMusicFragment's result list and empty-content view to views found by id in
 * the inflated layout, and clears both on unbind. A missing or wrongly typed view fails at bind
 * time with the field name in the message.
 */
package com.quavador.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class SearchDetailMusicFragment_ViewBinding implements Unbinder {
  private SearchDetailMusicFragment target;

  @UiThread
  public SearchDetailMusicFragment_ViewBinding(SearchDetailMusicFragment target, View source) {
    this.target = target;

    target.mMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_music_recyclerView, "field 'mMusicRecyclerView'", RecyclerView.class);
    target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailMusicFragment target = this.target;
    // Unbinding twice throws. The target is dropped before its view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicRecyclerView = null;
    target.mLinearLayoutNull = null;
  }
}
