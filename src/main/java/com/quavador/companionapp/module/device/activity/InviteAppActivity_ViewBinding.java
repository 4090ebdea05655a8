/*
 * Wires InviteAppActivity's two buttons to its fields and click handlers, and undoes that wiring
 * on unbind. The constructor looks up each view under the given root, stores it in the activity
 * field and in a private field here, and attaches a debouncing click listener that calls the
 * activity method. unbind clears the activity fields, removes those listeners and drops every
 * reference, so it may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class InviteAppActivity_ViewBinding implements Unbinder {
  private InviteAppActivity target;

  private View inviteView;

  private View ignoreView;

  @UiThread
  public InviteAppActivity_ViewBinding(InviteAppActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAppActivity_ViewBinding(final InviteAppActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invite, "field 'mInviteBtn' and method 'invite'");
    target.mInviteBtn = Utils.castView(view, R.id.invite, "field 'mInviteBtn'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore, "field 'mIgnoreBtn' and method 'ignore'");
    target.mIgnoreBtn = Utils.castView(view, R.id.ignore, "field 'mIgnoreBtn'", Button.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ignore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteBtn = null;
    target.mIgnoreBtn = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
  }
}
