/*
 * Connects a list holder to its nested RecyclerView and five indicator images, and can disconnect
 * them later. Each lookup goes through ButterKnife's required-view helper, which throws with the
 * quoted field name when an id is absent from source or the view has another type. unbind nulls
 * the same six fields in the same order, and only once.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class DialogueRecordsAdapter$ListHolder_ViewBinding implements Unbinder {
  private DialogueRecordsAdapter.ListHolder target;

  @UiThread
  public DialogueRecordsAdapter$ListHolder_ViewBinding(DialogueRecordsAdapter.ListHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.itemList, "field 'recyclerView'", RecyclerView.class);
    // Each indicator field matches the id with the same number, so R.id.indicator3 fills
    // indicator3.
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", ImageView.class);
    target.indicator2 = Utils.findRequiredViewAsType(source, R.id.indicator2, "field 'indicator2'", ImageView.class);
    target.indicator3 = Utils.findRequiredViewAsType(source, R.id.indicator3, "field 'indicator3'", ImageView.class);
    target.indicator4 = Utils.findRequiredViewAsType(source, R.id.indicator4, "field 'indicator4'", ImageView.class);
    target.indicator5 = Utils.findRequiredViewAsType(source, R.id.indicator5, "field 'indicator5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueRecordsAdapter.ListHolder target = this.target;
    // The first unbind set target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;
    target.indicator4 = null;
    target.indicator5 = null;
  }
}
