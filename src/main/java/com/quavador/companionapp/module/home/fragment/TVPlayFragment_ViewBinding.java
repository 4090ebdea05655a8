/*
 * Binds TVPlayFragment's empty layout, list and retry button from the inflated layout, and routes
 * retry clicks to onViewClicked. unbind undoes all of it.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class TVPlayFragment_ViewBinding implements Unbinder {
  private TVPlayFragment target;

  private View retryView;

  @UiThread
  public TVPlayFragment_ViewBinding(final TVPlayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all three views.
    target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_tv_play, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.btn_retry, "field 'button'", Button.class);
    retryView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // rapid double tap on retry calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutNull = null;
    target.mRecyclerView = null;
    target.button = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
