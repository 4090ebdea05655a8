/*
 * Binds HardwareInfoActivity's title bar, ID text and version row with Butter Knife and sends back
 * clicks to onBackViewClicked. The back view is kept so unbind can clear its listener. Unbind
 * nulls the fields and throws if repeated.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class HardwareInfoActivity_ViewBinding implements Unbinder {
  private HardwareInfoActivity target;

  private View viewBack;

  @UiThread
  public HardwareInfoActivity_ViewBinding(HardwareInfoActivity target) {
    // Uses the decor view as root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HardwareInfoActivity_ViewBinding(final HardwareInfoActivity target, View source) {
    this.target = target;

    View view;
    // The title bar id is ct_hardware_info, specific to this screen's layout.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_hardware_info, "field 'mCommonTitle'", CommonTitle.class);
    // sivHardwareId is checked as a TextView and sivHardwareVersion as a SimpleItemView. If the
    // layout's view types differ, binding throws with the quoted description.
    target.sivHardwareId = Utils.findRequiredViewAsType(source, R.id.siv_hardware_id, "field 'sivHardwareId'", TextView.class);
    target.sivHardwareVersion = Utils.findRequiredViewAsType(source, R.id.siv_hardware_version, "field 'sivHardwareVersion'", SimpleItemView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // The debouncing listener suppresses repeat taps until the first has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareInfoActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.sivHardwareId = null;
    target.sivHardwareVersion = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
