/*
 * Assigns the title, empty layout, grid, refresh layout and retry button of TVMoreBatchActivity by
 * id, and ties the back view to onBackViewClicked through a DebouncingOnClickListener. The
 * one-argument constructor binds against the activity window's decor view.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TVMoreBatchActivity_ViewBinding implements Unbinder {
  private TVMoreBatchActivity target;

  private View backView;

  @UiThread
  public TVMoreBatchActivity_ViewBinding(TVMoreBatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVMoreBatchActivity_ViewBinding(final TVMoreBatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or has another type, so every one of
    // these fields is non-null once the constructor returns.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_tv_more_batch, "field 'mCommonTitle'", CommonTitle.class);
    target.contentNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'contentNull'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_tv_more_batch, "field 'mGridView'", GridView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_tv_more_batch, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'button'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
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
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled afterwards; a second call finds null and throws.
    TVMoreBatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.contentNull = null;
    target.mGridView = null;
    target.mSmartRefreshLayout = null;
    target.button = null;

    // Removing the listener stops the back view from calling into the finished activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
