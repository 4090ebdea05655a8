/*
 * Binds the fragment's RecyclerView field to the view with id search_detail_voice_recyclerView
 * inside the given root, and clears it again in unbind. unbind works once: it nulls target first,
 * so a second call throws IllegalStateException.
 */
package com.quavador.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class SearchDetailVoiceFragment_ViewBinding implements Unbinder {
  private SearchDetailVoiceFragment target;

  @UiThread
  public SearchDetailVoiceFragment_ViewBinding(SearchDetailVoiceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.mMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_voice_recyclerView, "field 'mMusicRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailVoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicRecyclerView = null;
  }
}
