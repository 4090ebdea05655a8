/*
 * Looks up MainActivity's views by id and assigns them to its fields: the title bar, the drawer
 * and its entries, the user name and icon, a switch, a recycler list, and the bottom tab
 * containers with their icon and label pairs. unbind nulls the same 31 fields that the constructor
 * sets. No listeners are registered here, so nothing else needs to be detached.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.kyleduo.switchbutton.SwitchButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window as the lookup root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has a different class, so a
    // layout change that drops or retypes one of these views fails here, at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitle'", CommonTitle.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The field is typed RelativeLayout even though its id and name mention LinearLayout; the
    // layout view must really be a RelativeLayout for the cast to succeed.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.drawer_LinearLayout, "field 'mLinearLayout'", RelativeLayout.class);
    target.ll_drawer_name = Utils.findRequiredViewAsType(source, R.id.drawer_name, "field 'll_drawer_name'", LinearLayout.class);
    target.ll_drawer_favorites = Utils.findRequiredViewAsType(source, R.id.drawer_favorites, "field 'll_drawer_favorites'", LinearLayout.class);
    target.ll_drawer_about = Utils.findRequiredViewAsType(source, R.id.drawer_about, "field 'll_drawer_about'", LinearLayout.class);
    target.ll_drawer_feedback = Utils.findRequiredViewAsType(source, R.id.drawer_feedback, "field 'll_drawer_feedback'", LinearLayout.class);
    target.ll_drawer_skin = Utils.findRequiredViewAsType(source, R.id.drawer_skin, "field 'll_drawer_skin'", LinearLayout.class);
    target.ll_drawer_login_out = Utils.findRequiredViewAsType(source, R.id.drawer_login_out, "field 'll_drawer_login_out'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.drawer_login_name, "field 'tvUserName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.drawer_login_iv, "field 'ivUserIcon'", ImageView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sbt_skin, "field 'mSwitchButton'", SwitchButton.class);
    target.ll_drawer_profile_child = Utils.findRequiredViewAsType(source, R.id.drawer_profile_child, "field 'll_drawer_profile_child'", LinearLayout.class);
    target.ll_drawer_reading_record = Utils.findRequiredViewAsType(source, R.id.drawer_reading_record, "field 'll_drawer_reading_record'", LinearLayout.class);
    // The five tab containers (home, device, skill, store, smart home) are all bound as
    // RelativeLayout.
    target.llHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'llHome'", RelativeLayout.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", RelativeLayout.class);
    target.llSkill = Utils.findRequiredViewAsType(source, R.id.ll_skill, "field 'llSkill'", RelativeLayout.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", RelativeLayout.class);
    target.llSmartHome = Utils.findRequiredViewAsType(source, R.id.ll_smart_home, "field 'llSmartHome'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any view class is accepted for this id.
    target.tab_custom = Utils.findRequiredView(source, R.id.tab_custom, "field 'tab_custom'");
    target.ivRemoteControlIcon = Utils.findRequiredViewAsType(source, R.id.iv_remote_control_icon, "field 'ivRemoteControlIcon'", ImageView.class);
    // The drawer's recycler list comes from the rl_main_drawer id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_main_drawer, "field 'mRecyclerView'", RecyclerView.class);
    target.llPersonalCenter = Utils.findRequiredViewAsType(source, R.id.ll_personal_center, "field 'llPersonalCenter'", LinearLayout.class);
    // Icon and label pairs for four of the tabs; the store tab has a container here but no icon or
    // label field.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.ivSkill = Utils.findRequiredViewAsType(source, R.id.iv_skill, "field 'ivSkill'", ImageView.class);
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tvSkill'", TextView.class);
    target.ivSmartHome = Utils.findRequiredViewAsType(source, R.id.iv_smart_home, "field 'ivSmartHome'", ImageView.class);
    target.tvSmartHome = Utils.findRequiredViewAsType(source, R.id.tv_smart_home, "field 'tvSmartHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from keeping the view hierarchy alive through these
    // references after unbinding.
    target.mTitle = null;
    target.drawerLayout = null;
    target.mLinearLayout = null;
    target.ll_drawer_name = null;
    target.ll_drawer_favorites = null;
    target.ll_drawer_about = null;
    target.ll_drawer_feedback = null;
    target.ll_drawer_skin = null;
    target.ll_drawer_login_out = null;
    target.tvUserName = null;
    target.ivUserIcon = null;
    target.mSwitchButton = null;
    target.ll_drawer_profile_child = null;
    target.ll_drawer_reading_record = null;
    target.llHome = null;
    target.llDevice = null;
    target.llSkill = null;
    target.llStore = null;
    target.llSmartHome = null;
    target.tab_custom = null;
    target.ivRemoteControlIcon = null;
    target.mRecyclerView = null;
    target.llPersonalCenter = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivDevice = null;
    target.tvDevice = null;
    target.ivSkill = null;
    target.tvSkill = null;
    target.ivSmartHome = null;
    target.tvSmartHome = null;
  }
}
