/*
 * Connects HandViewHolder's fields to the views in its row layout and detaches them again. The
 * constructor looks up each view by id inside the given row view and assigns it to the matching
 * field. unbind clears every field, so the holder no longer refers to those views.
 */
package com.quavador.companionapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.SuitLines;

public class ReadingRecordAdapter$HandViewHolder_ViewBinding implements Unbinder {
  private ReadingRecordAdapter.HandViewHolder target;

  @UiThread
  public ReadingRecordAdapter$HandViewHolder_ViewBinding(ReadingRecordAdapter.HandViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view has a different type;
    // the quoted field name appears in that error message.
    target.tvReading1 = Utils.findRequiredViewAsType(source, R.id.tv_reading_1, "field 'tvReading1'", TextView.class);
    target.tvReading2 = Utils.findRequiredViewAsType(source, R.id.tv_reading_2, "field 'tvReading2'", TextView.class);
    target.tvReading3 = Utils.findRequiredViewAsType(source, R.id.tv_reading_3, "field 'tvReading3'", TextView.class);
    target.tvExceedRatio = Utils.findRequiredViewAsType(source, R.id.tv_exceed_ratio, "field 'tvExceedRatio'", TextView.class);
    target.mSuitLines = Utils.findRequiredViewAsType(source, R.id.reading_suit_lines, "field 'mSuitLines'", SuitLines.class);
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
    target.btnReadShare = Utils.findRequiredViewAsType(source, R.id.btn_read_share, "field 'btnReadShare'", Button.class);
    target.mNoRecordLayout = Utils.findRequiredViewAsType(source, R.id.no_record_layout, "field 'mNoRecordLayout'", LinearLayout.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'mDetailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordAdapter.HandViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. The local copy lets the
    // fields be cleared after the reference has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReading1 = null;
    target.tvReading2 = null;
    target.tvReading3 = null;
    target.tvExceedRatio = null;
    target.mSuitLines = null;
    target.tvReading = null;
    target.btnReadShare = null;
    target.mNoRecordLayout = null;
    target.mDetailLayout = null;
  }
}
