/*
 * Connects a HifiArtistActivity to its views. The constructor finds the tab layout, pager, header
 * and shadow views inside a source view and stores them in the activity's fields. It also wires
 * the back and pop-window buttons to the activity's backPressed and showPopWindow through
 * debouncing click listeners. unbind reverses this by clearing those fields and both listeners,
 * and it can succeed only once per binding.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HifiArtistActivity_ViewBinding implements Unbinder {
  private HifiArtistActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View viewBack;

  private View viewShowPopWindow;

  @UiThread
  public HifiArtistActivity_ViewBinding(HifiArtistActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HifiArtistActivity_ViewBinding(final HifiArtistActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.id_activity_header, "field 'header'", RelativeLayout.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // The description string goes into the error thrown if the view is missing. This view gets no
    // activity field, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'backPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pop_window, "method 'showPopWindow'");
    viewShowPopWindow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopWindow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HifiArtistActivity target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.header = null;
    target.shadow = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShowPopWindow.setOnClickListener(null);
    viewShowPopWindow = null;
  }
}
