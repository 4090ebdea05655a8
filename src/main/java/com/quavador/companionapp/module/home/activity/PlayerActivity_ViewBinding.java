/*
 * Binds PlayerActivity's three brand-strip views by id and clears them again on unbind. Lookups
 * use findRequiredViewAsType, which fails when a view is missing or has another type.
 */
package com.quavador.companionapp.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity activity;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity activity) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity activity, View source) {
    this.activity = activity;

    activity.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.brand_layout, "field 'mBrandLayout'", LinearLayout.class);
    activity.mBrandImage = Utils.findRequiredViewAsType(source, R.id.brand_image, "field 'mBrandImage'", ImageView.class);
    activity.mBrandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'mBrandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity activity = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mBrandLayout = null;
    activity.mBrandImage = null;
    activity.mBrandTv = null;
  }
}
