/*
 * Binds a SkillFragment's WebView and no-service overlay from a given root view, and sends
 * debounced clicks on the retry button to SkillFragment.retry. The retry button is held only here,
 * so unbind can remove its listener. unbind clears the fragment's two view fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.quavador.companionapp.module.skill.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.skill.R;

public class SkillFragment_ViewBinding implements Unbinder {
  private SkillFragment target;

  private View retryView;

  @UiThread
  public SkillFragment_ViewBinding(final SkillFragment target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mNoServiceLayout = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
