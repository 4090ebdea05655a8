/*
 * Binds the news screen's recycler view field and back-button click handler from a root view, and
 * detaches them in unbind. Both lookups are required, so a layout missing either id fails when the
 * binding is built.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class NewsSelActivity_ViewBinding implements Unbinder {
  private NewsSelActivity target;

  private View backView;

  @UiThread
  public NewsSelActivity_ViewBinding(NewsSelActivity target) {
    // The decor view is used as the root, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSelActivity_ViewBinding(final NewsSelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // The back tap goes through a debouncing listener into onBackViewClicked.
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
    NewsSelActivity target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clearing the click listener stops the back view from referencing the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
