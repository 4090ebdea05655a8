/*
 * Binds OrderResultActivity's annotated view fields and four click handlers to views found under a
 * root view, and releases them in unbind. The constructor looks up each required id, casts it to
 * the declared field type, and wraps each clickable view in a debouncing listener that calls the
 * matching activity method. It keeps those four views in its own fields so unbind can remove their
 * listeners. unbind clears every bound field in the activity and may run only once.
 */
package com.quavador.companionapp.module.device.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class OrderResultActivity_ViewBinding implements Unbinder {
  private OrderResultActivity target;

  private View successBackView;

  private View failedBackView;

  private View failedRepayView;

  private View backView;

  @UiThread
  public OrderResultActivity_ViewBinding(OrderResultActivity target) {
    // Searches from the window's decor view, so all ids, including both panels, must be present in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderResultActivity_ViewBinding(final OrderResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, if the id is missing or the
    // view is not of the stated class.
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.failedLayout, "field 'failedLayout'", LinearLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.successLayout, "field 'successLayout'", LinearLayout.class);
    target.successPrice = Utils.findRequiredViewAsType(source, R.id.successPrice, "field 'successPrice'", TextView.class);
    // successBack is both a field and a click target, so the generic view is found first, then
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.successBack, "field 'successBack' and method 'backSuccess'");
    target.successBack = Utils.castView(view, R.id.successBack, "field 'successBack'", Button.class);
    successBackView = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a fast
    // double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSuccess();
      }
    });
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderIdView = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderIdView'", TextView.class);
    target.failedPrice = Utils.findRequiredViewAsType(source, R.id.failedPrice, "field 'failedPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.failedBack, "field 'failedBack' and method 'backFailed'");
    target.failedBack = Utils.castView(view, R.id.failedBack, "field 'failedBack'", Button.class);
    failedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backFailed();
      }
    });
    view = Utils.findRequiredView(source, R.id.failedRepay, "field 'failedRepay' and method 'rePay'");
    target.failedRepay = Utils.castView(view, R.id.failedRepay, "field 'failedRepay'", Button.class);
    failedRepayView = view;
    // Routes repay clicks to rePay, which hands the activity to PayActions.rePay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rePay();
      }
    });
    // back is a click target with no field, so only its view is stored.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderResultActivity target = this.target;
    // target is nulled right after this check, so any later unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failedLayout = null;
    target.successLayout = null;
    target.successPrice = null;
    target.successBack = null;
    target.orderTime = null;
    target.orderIdView = null;
    target.failedPrice = null;
    target.failedBack = null;
    target.failedRepay = null;

    // Each stored view drops its listener, so no anonymous listener keeps a reference to the
    // finished activity.
    successBackView.setOnClickListener(null);
    successBackView = null;
    failedBackView.setOnClickListener(null);
    failedBackView = null;
    failedRepayView.setOnClickListener(null);
    failedRepayView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
