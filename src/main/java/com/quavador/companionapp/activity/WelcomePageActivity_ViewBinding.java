/*
 * Binds the twelve view fields WelcomePageActivity uses to views in its layout: the drawer, the
 * drawer rows, the name text and the two avatar images. It clears them again on unbind. No click
 * handlers are attached here because the activity registers itself as the listener. Each lookup
 * fails immediately when a required id is missing or the view has another type, and the error
 * names the field. unbind may run only once; a second call throws.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class WelcomePageActivity_ViewBinding implements Unbinder {
  private WelcomePageActivity target;

  @UiThread
  public WelcomePageActivity_ViewBinding(WelcomePageActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomePageActivity_ViewBinding(WelcomePageActivity target, View source) {
    this.target = target;

    // The view with id welcome_page must be a DrawerLayout, or this lookup fails at once.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.welcome_page, "field 'drawerLayout'", DrawerLayout.class);
    target.ll_drawer_login_out = Utils.findRequiredViewAsType(source, R.id.drawer_login_out, "field 'll_drawer_login_out'", LinearLayout.class);
    target.ll_drawer_name = Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'll_drawer_name'", LinearLayout.class);
    target.ll_drawer_favorites = Utils.findRequiredViewAsType(source, R.id.drawer_favorites, "field 'll_drawer_favorites'", LinearLayout.class);
    target.ll_drawer_about = Utils.findRequiredViewAsType(source, R.id.drawer_about, "field 'll_drawer_about'", LinearLayout.class);
    target.ll_drawer_feedback = Utils.findRequiredViewAsType(source, R.id.drawer_feedback, "field 'll_drawer_feedback'", LinearLayout.class);
    target.llDrawerSkin = Utils.findRequiredViewAsType(source, R.id.drawer_skin, "field 'llDrawerSkin'", LinearLayout.class);
    target.llDrawerReadingRecord = Utils.findRequiredViewAsType(source, R.id.drawer_reading_record, "field 'llDrawerReadingRecord'", LinearLayout.class);
    target.llDrawerProfileChild = Utils.findRequiredViewAsType(source, R.id.drawer_profile_child, "field 'llDrawerProfileChild'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.drawer_login_name, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.drawer_login_iv, "field 'ivUserIcon'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomePageActivity target = this.target;
    // target is cleared just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding none of these views after unbind.
    target.drawerLayout = null;
    target.ll_drawer_login_out = null;
    target.ll_drawer_name = null;
    target.ll_drawer_favorites = null;
    target.ll_drawer_about = null;
    target.ll_drawer_feedback = null;
    target.llDrawerSkin = null;
    target.llDrawerReadingRecord = null;
    target.llDrawerProfileChild = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.ivAvatar = null;
  }
}
