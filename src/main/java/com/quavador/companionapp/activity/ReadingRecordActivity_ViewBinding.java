/*
 * Binds ReadingRecordActivity's title, list and empty placeholder, and wires the back view's click
 * to onBackIconClickListener. The back view is kept in viewBack so unbind can detach its listener
 * as well as null the fields.
 */
package com.quavador.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;

public class ReadingRecordActivity_ViewBinding implements Unbinder {
  private ReadingRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View viewBack;

  @UiThread
  public ReadingRecordActivity_ViewBinding(ReadingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingRecordActivity_ViewBinding(final ReadingRecordActivity target, View source) {
    this.target = target;

    View view;
    target.readingRecordTitle = Utils.findRequiredViewAsType(source, R.id.reading_record_title, "field 'readingRecordTitle'", CommonTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_reading_record, "field 'mRecyclerView'", RecyclerView.class);
    target.llNoneCollect = Utils.findRequiredViewAsType(source, R.id.ll_none_collect, "field 'llNoneCollect'", LinearLayout.class);
    // The back view is needed only as a click source, so it is looked up as a plain View; the
    // "method ..." text names the handler in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    viewBack = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before an earlier one has
    // settled, so a double tap calls finish() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackIconClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingRecordActivity target = this.target;
    // Unbind works once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readingRecordTitle = null;
    target.mRecyclerView = null;
    target.llNoneCollect = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
