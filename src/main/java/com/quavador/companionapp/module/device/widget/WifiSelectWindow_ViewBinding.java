/*
 * Fills in the popup's title and list fields from views found in the inflated layout, and nulls
 * them out again on unbind.
 */
package com.quavador.companionapp.module.device.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class WifiSelectWindow_ViewBinding implements Unbinder {
  private WifiSelectWindow target;

  @UiThread
  public WifiSelectWindow_ViewBinding(WifiSelectWindow target, View source) {
    this.target = target;
    // Throws an IllegalStateException naming the field if the id is missing or the view has a
    // different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSelectWindow target = this.target;
    // Nulling target makes unbind single-use, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mListView = null;
  }
}
