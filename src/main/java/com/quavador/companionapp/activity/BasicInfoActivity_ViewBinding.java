/*
 * Connects BasicInfoActivity's fields to views in its layout and routes clicks on five views to
 * its handler methods. The constructor looks up each required view, casts it to the field's type,
 * and attaches a DebouncingOnClickListener that calls the matching activity method. The clickable
 * views are also kept here so that unbind can detach their listeners after clearing the activity's
 * fields. unbind may be called only once; later calls throw.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  private BasicInfoActivity target;

  private View viewChangeImg;

  private View viewUsername;

  private View viewSex;

  private View viewPhone;

  private View viewBack;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found.
   */
  @UiThread
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ctBasicinfo = Utils.findRequiredViewAsType(source, R.id.ct_basicinfo, "field 'ctBasicinfo'", CommonTitle.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    // One lookup serves both the llChangImg field and the changeImg click, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_chang_img, "field 'llChangImg' and method 'changeImg'");
    target.llChangImg = Utils.castView(view, R.id.ll_chang_img, "field 'llChangImg'", LinearLayout.class);
    viewChangeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeImg();
      }
    });
    target.llLine = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine'");
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_username, "field 'llUsername' and method 'changeUsername'");
    target.llUsername = Utils.castView(view, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUsername();
      }
    });
    target.lineName = Utils.findRequiredView(source, R.id.line_name, "field 'lineName'");
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'changeSex'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSex();
      }
    });
    target.lineSex = Utils.findRequiredView(source, R.id.line_sex, "field 'lineSex'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'changePhone'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    // The back view has only a click handler and no field, so only viewBack keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  /**
   * Nulls the target first, so a second call hits the IllegalStateException. It then clears every
   * field it set and detaches all five click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    BasicInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ctBasicinfo = null;
    target.ivMe = null;
    target.llChangImg = null;
    target.llLine = null;
    target.tvUsername = null;
    target.llUsername = null;
    target.lineName = null;
    target.tvSex = null;
    target.llSex = null;
    target.lineSex = null;
    target.tvPhone = null;
    target.llPhone = null;

    // The stored views are used here because the activity's fields have just been nulled and could
    // not be used to reach them.
    viewChangeImg.setOnClickListener(null);
    viewChangeImg = null;
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
