/*
 * Binds the music screen's recycler view field and back-button click from a root view, and undoes
 * both in unbind. Both ids must exist in the layout or construction fails with a message naming
 * the field or method.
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

public class MusicSelActivity_ViewBinding implements Unbinder {
  private MusicSelActivity target;

  private View backView;

  @UiThread
  public MusicSelActivity_ViewBinding(MusicSelActivity target) {
    // Searching the decor view means the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicSelActivity_ViewBinding(final MusicSelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    // The debouncing listener forwards back taps to onBackViewClicked.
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
    MusicSelActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
