/*
 * Connects MeowDateActivity's annotated fields and back-button handler to the views of a given
 * root, by default the activity's decor view. The constructor looks up each id, checks its type,
 * assigns the field and attaches a click listener to the back view; unbind reverses this once,
 * nulling the fields and detaching the listener.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;

public class MeowDateActivity_ViewBinding implements Unbinder {
  private MeowDateActivity target;

  private View backView;

  @UiThread
  public MeowDateActivity_ViewBinding(MeowDateActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeowDateActivity_ViewBinding(final MeowDateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: Utils.findRequiredViewAsType raises an error naming the field when
    // the id is absent or the view has another type.
    target.homeActivityMeowDate = Utils.findRequiredViewAsType(source, R.id.home_activity_meow_date, "field 'homeActivityMeowDate'", CommonTitle.class);
    target.webViewMeow = Utils.findRequiredViewAsType(source, R.id.web_view_meow, "field 'webViewMeow'", WebView.class);
    target.ivMeowDate = Utils.findRequiredViewAsType(source, R.id.iv_meow_date, "field 'ivMeowDate'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_meow_date_title, "field 'tvTitle'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_meow_date_introduction, "field 'tvIntroduction'", TextView.class);
    target.viewImage = Utils.findRequiredView(source, R.id.view_meow_date_image, "field 'viewImage'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onBackViewClicked
    // runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeowDateActivity target = this.target;
    // A second unbind fails fast here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeActivityMeowDate = null;
    target.webViewMeow = null;
    target.ivMeowDate = null;
    target.tvTitle = null;
    target.tvIntroduction = null;
    target.viewImage = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
