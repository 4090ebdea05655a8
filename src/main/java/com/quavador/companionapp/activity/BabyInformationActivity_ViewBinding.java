/*
 * Connects BabyInformationActivity's fields and five click methods to its layout and detaches them
 * on unbind. The constructor looks up each required view, stores it in the activity and, for the
 * three rows, the back icon and the top-right action, keeps its own reference and attaches a
 * listener that calls the matching method. unbind clears the activity's fields, then removes every
 * listener through those kept references, and may run only once.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;

public class BabyInformationActivity_ViewBinding implements Unbinder {
  private BabyInformationActivity target;

  private View relationView;

  private View sexView;

  private View bronView;

  /**
   * Back icon and right action have no activity field; these references exist only so unbind can
   * remove their listeners.
   */
  private View backView;

  private View addInfoView;

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target) {
    // Uses the decor view, so the layout must already be set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInformationActivity_ViewBinding(final BabyInformationActivity target, View source) {
    this.target = target;

    View view;
    target.babyInformationTitle = Utils.findRequiredViewAsType(source, R.id.baby_information_title, "field 'babyInformationTitle'", CommonTitle.class);
    target.tvBabyRelation = Utils.findRequiredViewAsType(source, R.id.tv_baby_relation, "field 'tvBabyRelation'", TextView.class);
    // The error text names both the field and the click method, because one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_baby_relation, "field 'llBabyRelation' and method 'onRelationClickListener'");
    target.llBabyRelation = Utils.castView(view, R.id.ll_baby_relation, "field 'llBabyRelation'", LinearLayout.class);
    relationView = view;
    // Each listener filters rapid repeat taps, so a double tap on a row opens its picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationClickListener();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_sex, "field 'llBabySex' and method 'onSexClickListener'");
    target.llBabySex = Utils.castView(view, R.id.ll_baby_sex, "field 'llBabySex'", LinearLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexClickListener();
      }
    });
    target.tvBabyBron = Utils.findRequiredViewAsType(source, R.id.tv_baby_bron, "field 'tvBabyBron'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_bron, "field 'llBabyBron' and method 'onBronClickListener'");
    target.llBabyBron = Utils.castView(view, R.id.ll_baby_bron, "field 'llBabyBron'", LinearLayout.class);
    bronView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBronClickListener();
      }
    });
    // R.id.back and R.id.tv_right are looked up in the whole view tree; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackIconClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onAddInfoClickListener'");
    addInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddInfoClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInformationActivity target = this.target;
    // Binding can be released once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so the bindings count as released even if a later step fails.
    this.target = null;

    target.babyInformationTitle = null;
    target.tvBabyRelation = null;
    target.llBabyRelation = null;
    target.tvSex = null;
    target.llBabySex = null;
    target.tvBabyBron = null;
    target.llBabyBron = null;

    // The saved views are used because the activity's row fields were already set to null above.
    relationView.setOnClickListener(null);
    relationView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    bronView.setOnClickListener(null);
    bronView = null;
    backView.setOnClickListener(null);
    backView = null;
    addInfoView.setOnClickListener(null);
    addInfoView = null;
  }
}
