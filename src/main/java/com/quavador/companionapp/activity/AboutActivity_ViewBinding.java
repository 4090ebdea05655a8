/*
 * Connects AboutActivity's annotated fields and click methods to the views in its layout, and
 * disconnects them again. The constructor looks up each required view, stores it in the activity
 * and, for the four clickable views, keeps its own reference and attaches a click listener that
 * calls the matching activity method. unbind reverses this exactly once, clearing the activity's
 * fields and then removing each listener through the kept references.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listener; the back view has no matching field in the
   * activity.
   */
  private View backView;

  private View versionView;

  private View userView;

  private View privacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a CommonTitle, so a layout
    // change fails here at bind time rather than later.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_about_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mRoundRectImageView = Utils.findRequiredViewAsType(source, R.id.collect_about_iv, "field 'mRoundRectImageView'", RoundRectImageView.class);
    // Looks the view up once and uses it both for the field and for the click listener; the
    // description text names both in any error.
    view = Utils.findRequiredView(source, R.id.collect_about_user, "field 'mRelativeLayoutUser' and method 'onUserClickListener'");
    target.mRelativeLayoutUser = Utils.castView(view, R.id.collect_about_user, "field 'mRelativeLayoutUser'", RelativeLayout.class);
    userView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs on the
    // main thread, so a fast double tap opens the agreement only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_about_privacy, "field 'mRelativeLayoutPrivacy' and method 'onPrivacyClickListener'");
    target.mRelativeLayoutPrivacy = Utils.castView(view, R.id.collect_about_privacy, "field 'mRelativeLayoutPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClickListener();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersion'", TextView.class);
    target.ivNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_icon, "field 'ivNewIcon'", ImageView.class);
    target.tvVersionMsg = Utils.findRequiredViewAsType(source, R.id.tv_about_version_msg, "field 'tvVersionMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_about_version, "field 'llAboutVersion' and method 'onLlVersionClickListener'");
    target.llAboutVersion = Utils.castView(view, R.id.collect_about_version, "field 'llAboutVersion'", LinearLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlVersionClickListener();
      }
    });
    // Listener only: the back icon lives inside the title bar, and no field is filled from it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackIconClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the bindings count as released even if a later step throws.
    this.target = null;

    target.mCommonTitle = null;
    target.mRoundRectImageView = null;
    target.mRelativeLayoutUser = null;
    target.mRelativeLayoutPrivacy = null;
    target.tvVersion = null;
    target.ivNewIcon = null;
    target.tvVersionMsg = null;
    target.llAboutVersion = null;

    // Listeners are removed through the saved views because the activity's own fields were nulled
    // above.
    userView.setOnClickListener(null);
    userView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
