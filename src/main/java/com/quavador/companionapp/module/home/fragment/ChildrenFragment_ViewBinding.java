/*
 * Butter Knife binding for ChildrenFragment. The constructor finds the retry button in the source
 * view and attaches a debouncing listener that calls target.retry(). unbind clears the target and
 * detaches the listener, and it may run only once.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class ChildrenFragment_ViewBinding implements Unbinder {
  private ChildrenFragment target;

  private View retryView;

  @UiThread
  public ChildrenFragment_ViewBinding(final ChildrenFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no btn_retry view; the description string is used in that error.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    // The debouncing listener drops repeat taps that arrive before the next frame, so retry is not
    // fired twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listener drops the button's reference to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
