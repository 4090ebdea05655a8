/*
 * Looks up the content text view and avatar image view of an InputHolder row by resource id and
 * assigns them to the holder, then clears both again on unbind. Both lookups are required, so a
 * row layout that lacks either id fails in the constructor. Unbind may run only once for each
 * binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$InputHolder_ViewBinding implements Unbinder {
  private DialogueRecordsAdapter.InputHolder target;

  @UiThread
  public DialogueRecordsAdapter$InputHolder_ViewBinding(DialogueRecordsAdapter.InputHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.InputHolder target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind throws here
    // instead of touching a holder that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.avatar = null;
  }
}
