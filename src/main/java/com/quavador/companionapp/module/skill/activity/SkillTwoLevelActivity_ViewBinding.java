/*
 * Connects a SkillTwoLevelActivity to its layout. The constructor finds seven required views and
 * stores them in the activity's fields, and attaches click listeners to the back icon, the store
 * button and the retry button, which call onBackClick, goToBuySkill and retry. The one-argument
 * constructor searches the window's whole decor view. unbind clears the fields and listeners and
 * drops the activity, so it works once and throws if called a second time.
 */
package com.quavador.companionapp.module.skill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.skill.R;

public class SkillTwoLevelActivity_ViewBinding implements Unbinder {
  private SkillTwoLevelActivity target;

  /**
   * Clicked views are kept here so that unbind can remove their listeners; the retry button has no
   * field of its own in the activity.
   */
  private View viewBack;

  private View viewGoToBuySkill;

  private View viewRetry;

  @UiThread
  public SkillTwoLevelActivity_ViewBinding(SkillTwoLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillTwoLevelActivity_ViewBinding(final SkillTwoLevelActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // This view both fills a field and gets a listener, so it is looked up once and then cast to
    // its field type.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackIcon' and method 'onBackClick'");
    target.mBackIcon = Utils.castView(view, R.id.back, "field 'mBackIcon'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a second click that arrives before the first has been reset
    // on the main thread, so a quick double tap runs onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gotobuyskill, "field 'mGotoBuySkill' and method 'goToBuySkill'");
    target.mGotoBuySkill = Utils.castView(view, R.id.gotobuyskill, "field 'mGotoBuySkill'", TextView.class);
    viewGoToBuySkill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToBuySkill();
      }
    });
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWebViewContainer'", LinearLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    viewRetry = view;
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
    SkillTwoLevelActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mTitle = null;
    target.mBackIcon = null;
    target.mGotoBuySkill = null;
    target.mNoServiceLayout = null;
    target.mWebViewContainer = null;
    target.mRoot = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoToBuySkill.setOnClickListener(null);
    viewGoToBuySkill = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
