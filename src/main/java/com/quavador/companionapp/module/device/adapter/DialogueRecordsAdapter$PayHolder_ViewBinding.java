/*
 * Binds the pay holder's five views and clears them on unbind: the album text, price text, album
 * image, an expand/collapse ImageButton, and a TextView used as the pay button. Each lookup throws
 * if its id is absent or the view has another type, and unbind works once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$PayHolder_ViewBinding implements Unbinder {
  private DialogueRecordsAdapter.PayHolder target;

  @UiThread
  public DialogueRecordsAdapter$PayHolder_ViewBinding(DialogueRecordsAdapter.PayHolder target,
      View source) {
    this.target = target;

    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", TextView.class);
    target.albumPrice = Utils.findRequiredViewAsType(source, R.id.albumPrice, "field 'albumPrice'", TextView.class);
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.albumImage, "field 'albumImage'", ImageView.class);
    // Here the field name differs from its id: showMore is found under R.id.expand_collapse, so
    // the layout must keep that id.
    target.showMore = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'showMore'", ImageButton.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.payButton, "field 'payButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.PayHolder target = this.target;
    // A repeat unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.album = null;
    target.albumPrice = null;
    target.albumImage = null;
    target.showMore = null;
    target.payButton = null;
  }
}
