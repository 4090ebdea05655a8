/*
 * Connects the activity's layout to its recycler view field and back-button handler. The
 * constructor looks both up in a root view, and unbind later detaches them. Both lookups are
 * required, so a layout missing either id fails when the binding is built.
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

public class AudioSelActivity_ViewBinding implements Unbinder {
  private AudioSelActivity target;

  private View backView;

  @UiThread
  public AudioSelActivity_ViewBinding(AudioSelActivity target) {
    // With no explicit root, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioSelActivity_ViewBinding(final AudioSelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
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
    AudioSelActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Clearing the listener stops the view from holding a reference to the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
  }
}
