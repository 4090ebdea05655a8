/*
 * Connects a TVNetworkActivity's views to its fields and click handlers, and later disconnects
 * them. The constructor finds each required view under the source root, casts it to the field's
 * type and stores it on the activity. The tutorial, retry and close views also get debounced click
 * listeners that call back into the activity. Each of those three views is kept in a private field
 * here, so unbind can remove its listener. unbind may run only once, and it leaves the activity's
 * view fields null.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.WaterRippleView;

@SuppressWarnings("JavaDoc")
public class TVNetworkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private TVNetworkActivity target;

  private View btnViewTutorialView;

  private View tvAgainTvNetworkView;

  private View ivPrepareCloseView;

  @UiThread
  public TVNetworkActivity_ViewBinding(TVNetworkActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set; otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVNetworkActivity_ViewBinding(final TVNetworkActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeadTvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_head_tv_network, "field 'tvHeadTvNetwork'", TextView.class);
    target.wrvTvNetwork = Utils.findRequiredViewAsType(source, R.id.wrv_tv_network, "field 'wrvTvNetwork'", WaterRippleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_tv_network, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_tutorial, "field 'btnViewTutorial' and method 'onTutorialViewClicked'");
    target.btnViewTutorial = Utils.castView(view, R.id.btn_view_tutorial, "field 'btnViewTutorial'", TextView.class);
    btnViewTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTutorialViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_tv_network, "field 'tvAgainTvNetwork' and method 'onAgainViewClicked'");
    target.tvAgainTvNetwork = Utils.castView(view, R.id.tv_again_tv_network, "field 'tvAgainTvNetwork'", TextView.class);
    tvAgainTvNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgainViewClicked();
      }
    });
    // The close view gets only a click handler and no field on the activity, so this binding is
    // the only place that holds it.
    view = Utils.findRequiredView(source, R.id.iv_prepare_close, "method 'onBackViewClicked'");
    ivPrepareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it before any other work means a repeated call throws at once
    // and does not touch fields that are already cleared.
    TVNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTvNetwork = null;
    target.wrvTvNetwork = null;
    target.mRecyclerView = null;
    target.btnViewTutorial = null;
    target.tvAgainTvNetwork = null;

    // Listeners are removed from the stored views as well as the activity fields being cleared, so
    // the views no longer call the activity after unbinding.
    btnViewTutorialView.setOnClickListener(null);
    btnViewTutorialView = null;
    tvAgainTvNetworkView.setOnClickListener(null);
    tvAgainTvNetworkView = null;
    ivPrepareCloseView.setOnClickListener(null);
    ivPrepareCloseView = null;
  }
}
