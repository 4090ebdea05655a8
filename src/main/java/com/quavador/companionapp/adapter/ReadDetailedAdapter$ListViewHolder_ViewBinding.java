/*
 * Assigns and clears the four view fields of ReadDetailedAdapter.ListViewHolder for ButterKnife.
 * The constructor looks up each view by id and casts it. unbind nulls the fields exactly once; a
 * second call throws IllegalStateException.
 */
package com.quavador.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;

public class ReadDetailedAdapter$ListViewHolder_ViewBinding
  implements Unbinder
{
  private ReadDetailedAdapter.ListViewHolder holder;
  
  @UiThread
  public ReadDetailedAdapter$ListViewHolder_ViewBinding(ReadDetailedAdapter.ListViewHolder target, View source)
  {
    this.holder = target;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.ivDetailedIcon = Utils.findRequiredViewAsType(source, R.id.iv_detailed_icon, "field 'ivDetailedIcon'", ImageView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvReadFrequency = Utils.findRequiredViewAsType(source, R.id.tv_read_frequency, "field 'tvReadFrequency'", TextView.class);
    target.tvReadDuration = Utils.findRequiredViewAsType(source, R.id.tv_read_duration, "field 'tvReadDuration'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ReadDetailedAdapter.ListViewHolder target = this.holder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing holder first marks the binding as spent, so a repeat call fails the null check
    // above.
    this.holder = null;
    target.ivDetailedIcon = null;
    target.tvDetailName = null;
    target.tvReadFrequency = null;
    target.tvReadDuration = null;
  }
}
