/*
 * Binds the play-setting screen's recycler view field and back-button click from a root view, and
 * reverses both in unbind. The lookups are required, so a layout without either id fails when the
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

public class PlaySettingActivity_ViewBinding implements Unbinder {
  private PlaySettingActivity target;

  private View backView;

  @UiThread
  public PlaySettingActivity_ViewBinding(PlaySettingActivity target) {
    // The decor view serves as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySettingActivity_ViewBinding(final PlaySettingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // A debouncing listener passes back taps to onBackViewClicked.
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
    PlaySettingActivity target = this.target;
    // Unbinding again throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Dropping the listener releases the view's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
