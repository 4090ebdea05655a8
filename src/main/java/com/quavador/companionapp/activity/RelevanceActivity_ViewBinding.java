/*
 * Connects a RelevanceActivity to its layout: the constructor looks up eight views by id, stores
 * them in the activity's fields and routes clicks on three of them to the activity's
 * onViewClicked, and unbind reverses all of it. Between those two calls the binder holds the
 * target and the three clickable views so it can detach their listeners later, and unbind may run
 * only once per instance.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class RelevanceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as a second call.
   */
  private RelevanceActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the two fields below serve the same
   * purpose for their views.
   */
  private View mobileClearView;

  private View getVerifyView;

  private View mobileRelevanceView;

  @UiThread
  public RelevanceActivity_ViewBinding(RelevanceActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceActivity_ViewBinding(final RelevanceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception that names the field
    // given in the description string.
    target.ivRelevanceLogo = Utils.findRequiredViewAsType(source, R.id.iv_relevance_logo, "field 'ivRelevanceLogo'", ImageView.class);
    target.etMobileRelevance = Utils.findRequiredViewAsType(source, R.id.et_mobile_relevance, "field 'etMobileRelevance'", EditText.class);
    // Clickable views are first found as a plain View so the same reference can be cast into the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_mobile_clear, "field 'ivMobileClear' and method 'onViewClicked'");
    target.ivMobileClear = Utils.castView(view, R.id.iv_mobile_clear, "field 'ivMobileClear'", ImageView.class);
    mobileClearView = view;
    // Debounced listener; all three clickable views call the same onViewClicked with the clicked
    // view, so the handler must tell them apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerifyRelevance = Utils.findRequiredViewAsType(source, R.id.et_verify_relevance, "field 'etVerifyRelevance'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify' and method 'onViewClicked'");
    target.tvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    getVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeRelevance = Utils.findRequiredViewAsType(source, R.id.tv_time_relevance, "field 'tvTimeRelevance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mobile_relevance, "field 'btnMobileRelevance' and method 'onViewClicked'");
    target.btnMobileRelevance = Utils.castView(view, R.id.btn_mobile_relevance, "field 'btnMobileRelevance'", Button.class);
    mobileRelevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelevance = Utils.findRequiredViewAsType(source, R.id.tv_relevance, "field 'tvRelevance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws rather than running again on a released
    // activity.
    this.target = null;

    target.ivRelevanceLogo = null;
    target.etMobileRelevance = null;
    target.ivMobileClear = null;
    target.etVerifyRelevance = null;
    target.tvGetVerify = null;
    target.tvTimeRelevance = null;
    target.btnMobileRelevance = null;
    target.tvRelevance = null;

    // The anonymous listeners capture the activity, so they are removed to stop these views from
    // keeping it reachable.
    mobileClearView.setOnClickListener(null);
    mobileClearView = null;
    getVerifyView.setOnClickListener(null);
    getVerifyView = null;
    mobileRelevanceView.setOnClickListener(null);
    mobileRelevanceView = null;
  }
}
