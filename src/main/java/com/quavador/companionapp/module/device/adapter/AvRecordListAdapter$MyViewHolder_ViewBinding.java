/*
 * Attaches an AvRecordListAdapter.MyViewHolder to the header and record views of one inflated row,
 * and detaches them again. The constructor fills each holder field from a required lookup by R.id.
 * Seven fields are cast to their widget types, while the divider is kept as a plain View. unbind
 * clears target first and then nulls every field, so a second call throws IllegalStateException.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class AvRecordListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AvRecordListAdapter.MyViewHolder target;

  @UiThread
  public AvRecordListAdapter$MyViewHolder_ViewBinding(AvRecordListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
    target.mHeaderDateTv = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mHeaderDateTv'", TextView.class);
    target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'mRecordLayout'", RelativeLayout.class);
    target.mRecordDateTv = Utils.findRequiredViewAsType(source, R.id.date2, "field 'mRecordDateTv'", TextView.class);
    target.mRecordTypeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'mRecordTypeTv'", TextView.class);
    target.mMissingCallTv = Utils.findRequiredViewAsType(source, R.id.miss_call_tv, "field 'mMissingCallTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    // The divider needs no cast, so a plain required lookup is used. It still fails when the id is
    // absent.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AvRecordListAdapter.MyViewHolder target = this.target;
    // A null target means unbind has already run for this holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mHeaderDateTv = null;
    target.mRecordLayout = null;
    target.mRecordDateTv = null;
    target.mRecordTypeTv = null;
    target.mMissingCallTv = null;
    target.mDurationTv = null;
    target.mDivider = null;
  }
}
