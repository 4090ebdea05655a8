/*
 * Binds HuibenDetailActivity's view fields and click handlers from its layout, and clears them
 * again on unbind. The constructor looks up each view by id under the given root and assigns it to
 * the activity's package-visible field. It attaches debouncing listeners to pause, play, full,
 * fold and back that call the matching activity methods. Those five views are kept so unbind can
 * detach their listeners.
 */
package com.quavador.companionapp.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;

public class HuibenDetailActivity_ViewBinding implements Unbinder {
  private HuibenDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the four fields
   * below.
   */
  private View viewPause;

  private View viewPlay;

  private View viewFull;

  private View viewFold;

  private View viewBack;

  @UiThread
  public HuibenDetailActivity_ViewBinding(HuibenDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuibenDetailActivity_ViewBinding(final HuibenDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException when a required view is missing, and the quoted
    // description names the field in that message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReason'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mThemeTv = Utils.findRequiredViewAsType(source, R.id.theme, "field 'mThemeTv'", TextView.class);
    target.mPage = Utils.findRequiredViewAsType(source, R.id.page, "field 'mPage'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click method, and castView checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.pause, "field 'mPause' and method 'pause'");
    target.mPause = Utils.castView(view, R.id.pause, "field 'mPause'", Button.class);
    viewPause = view;
    // The debouncing listener drops repeated taps that arrive before the earlier click has been
    // handled, so quick double taps do not call pause() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'play'");
    target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", Button.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.full, "field 'mFull' and method 'onFullClicked'");
    target.mFull = Utils.castView(view, R.id.full, "field 'mFull'", Button.class);
    viewFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fold, "field 'mFold' and method 'onFoldClicked'");
    target.mFold = Utils.castView(view, R.id.fold, "field 'mFold'", Button.class);
    viewFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFoldClicked();
      }
    });
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service, "field 'mNoServiceLayout'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.huiben_title, "field 'mTitle'", CommonTitle.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'mPlayLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    // Back has a click handler but no field, so only its view is stored.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuibenDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views after unbinding.
    target.mIcon = null;
    target.mName = null;
    target.mAuthor = null;
    target.mReason = null;
    target.mDescription = null;
    target.mThemeTv = null;
    target.mPage = null;
    target.mViewPager = null;
    target.mPause = null;
    target.mPlay = null;
    target.mFull = null;
    target.mFold = null;
    target.mContentLayout = null;
    target.mNoServiceLayout = null;
    target.mTitle = null;
    target.mPlayLayout = null;
    target.mBottomLayout = null;

    // Detaches each stored listener, which no longer points back to the activity once the views
    // are released.
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewFull.setOnClickListener(null);
    viewFull = null;
    viewFold.setOnClickListener(null);
    viewFold = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
