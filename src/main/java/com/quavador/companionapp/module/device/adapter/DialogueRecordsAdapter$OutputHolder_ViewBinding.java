/*
 * Binds the output holder's single TextView, content, from its row and clears it on unbind. The
 * lookup throws if R.id.content is missing or is not a TextView, and unbind may run only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$OutputHolder_ViewBinding implements Unbinder {
  private DialogueRecordsAdapter.OutputHolder target;

  @UiThread
  public DialogueRecordsAdapter$OutputHolder_ViewBinding(DialogueRecordsAdapter.OutputHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.OutputHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
