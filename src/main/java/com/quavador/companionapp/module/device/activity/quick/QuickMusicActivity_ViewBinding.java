/*
 * Butter Knife binding for QuickMusicActivity. It finds each annotated view in a root view,
 * assigns it to the activity's package-visible field, and attaches debounced click listeners that
 * call onSelTypeClicked, onBackViewClicked and onSubmitViewClicked. The one-argument constructor
 * binds against the window's decor view, so the content view must already be set. unbind reverses
 * all of it and may be called only once.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class QuickMusicActivity_ViewBinding implements Unbinder {
  private QuickMusicActivity target;

  /**
   * Click-target views are kept so unbind can detach their listeners.
   */
  private View viewSelType;

  private View viewBack;

  private View viewSubmit;

  @UiThread
  public QuickMusicActivity_ViewBinding(QuickMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMusicActivity_ViewBinding(final QuickMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // rl_type is both a field and a click target, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_type, "field 'rlType' and method 'onSelTypeClicked'");
    target.rlType = Utils.castView(view, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    viewSelType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelTypeClicked();
      }
    });
    target.rlSong = Utils.findRequiredViewAsType(source, R.id.rl_song, "field 'rlSong'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etSong = Utils.findRequiredViewAsType(source, R.id.et_song, "field 'etSong'", EditText.class);
    target.rbType = Utils.findRequiredViewAsType(source, R.id.rb_type, "field 'rbType'", RadioButton.class);
    target.rbSinger = Utils.findRequiredViewAsType(source, R.id.rb_singer, "field 'rbSinger'", RadioButton.class);
    target.rbSong = Utils.findRequiredViewAsType(source, R.id.rb_song, "field 'rbSong'", RadioButton.class);
    // back and ll_alarm_clock_add have no fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSubmitViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMusicActivity target = this.target;
    // The target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.rlType = null;
    target.rlSong = null;
    target.tvType = null;
    target.etSong = null;
    target.rbType = null;
    target.rbSinger = null;
    target.rbSong = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the views.
    viewSelType.setOnClickListener(null);
    viewSelType = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
