/*
 * Connects the activity's four view fields and three click handlers from a root view, and unbind
 * reverses all of it. The sample text is both a field and a click target, so it is looked up once,
 * cast to TextView, and reused for its listener. Every lookup is required, so any missing id fails
 * when the binding is built, with a message naming the field or method.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;

public class QuickAddOperationActivity_ViewBinding implements Unbinder {
  private QuickAddOperationActivity target;

  /**
   * These clickable views are kept so unbind can remove their listeners later.
   */
  private View sampleView;

  private View backView;

  private View saveView;

  @UiThread
  public QuickAddOperationActivity_ViewBinding(QuickAddOperationActivity target) {
    // The window's decor view is the root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickAddOperationActivity_ViewBinding(final QuickAddOperationActivity target,
      View source) {
    this.target = target;

    View view;
    target.ctQuickAdd = Utils.findRequiredViewAsType(source, R.id.ct_quick_add, "field 'ctQuickAdd'", CommonTitle.class);
    target.eetQuickAdd = Utils.findRequiredViewAsType(source, R.id.eet_quick_add, "field 'eetQuickAdd'", EmojiEditText.class);
    target.rlQuickAdd = Utils.findRequiredViewAsType(source, R.id.rl_quick_add, "field 'rlQuickAdd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_quick_add_sample, "field 'tvQuickAddSample' and method 'onSampleViewClicked'");
    // castView checks that the view already found is a TextView and names the field in its error
    // if it is not.
    target.tvQuickAddSample = Utils.castView(view, R.id.tv_quick_add_sample, "field 'tvQuickAddSample'", TextView.class);
    sampleView = view;
    // Each debouncing listener forwards taps from its view to one activity handler: sample, back,
    // or save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSampleViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSaveViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAddOperationActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners removes references in both directions, so neither the
    // activity nor the views keep the other after unbind.
    target.ctQuickAdd = null;
    target.eetQuickAdd = null;
    target.rlQuickAdd = null;
    target.tvQuickAddSample = null;

    sampleView.setOnClickListener(null);
    sampleView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
