/*
 * ButterKnife binding for the remote screen. The constructor finds each view by id, checks its
 * type, stores it in the activity's fields, and gives each clickable view a listener that calls
 * the matching activity method. It keeps its own references to the clickable views so that unbind
 * can remove those listeners after clearing the activity's fields. The object can be unbound only
 * once.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.RoundMenuView;
import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.module.home.R;

public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind, and that null is how a second unbind call is detected.
   */
  private RemoteControlActivity target;

  /**
   * These references exist only so unbind can remove the listeners. The title back view has no
   * field in the activity, so this is the only place it is held.
   */
  private View viewBack;

  private View viewLeftRemote;

  private View viewReduceRemote;

  private View viewEnlargeRemote;

  private View viewHomeRemote;

  private View viewMoreRemote;

  private View viewBackRemote;

  @UiThread
  public RemoteControlActivity_ViewBinding(RemoteControlActivity target) {
    // Binding against the window's decor view lets the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type. The quoted
    // description names the field in that error message.
    target.rmvRemoteControl = Utils.findRequiredViewAsType(source, R.id.rmv_remote_control, "field 'rmvRemoteControl'", RoundMenuView.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_remote_control, "field 'mCommonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.iv_left_remote, "field 'ivLeftRemote' and method 'onLeftViewClicked'");
    target.ivLeftRemote = Utils.castView(view, R.id.iv_left_remote, "field 'ivLeftRemote'", ImageView.class);
    viewLeftRemote = view;
    // A debouncing listener drops a click that comes too soon after another, so a quick double tap
    // sends one remote command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce_remote, "field 'ivReduceRemote' and method 'onReduceViewClicked'");
    target.ivReduceRemote = Utils.castView(view, R.id.iv_reduce_remote, "field 'ivReduceRemote'", ImageView.class);
    viewReduceRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReduceViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enlarge_remote, "field 'ivEnlargeRemote' and method 'onEnlargeViewClicked'");
    target.ivEnlargeRemote = Utils.castView(view, R.id.iv_enlarge_remote, "field 'ivEnlargeRemote'", ImageView.class);
    viewEnlargeRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnlargeViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_remote, "field 'ivHomeRemote' and method 'onHomeViewClicked'");
    target.ivHomeRemote = Utils.castView(view, R.id.iv_home_remote, "field 'ivHomeRemote'", ImageView.class);
    viewHomeRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeViewClicked();
      }
    });
    // The microphone and the label get no click listener here; the activity sets the microphone's
    // touch listener itself in initView.
    target.mIvMicroPhone = Utils.findRequiredViewAsType(source, R.id.iv_mic_remote, "field 'mIvMicroPhone'", WaterRippleView.class);
    target.tvDownTalk = Utils.findRequiredViewAsType(source, R.id.tv_down_talk, "field 'tvDownTalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_remote, "field 'ivMoreRemote' and method 'onMoreViewClicked'");
    target.ivMoreRemote = Utils.castView(view, R.id.iv_more_remote, "field 'ivMoreRemote'", ImageView.class);
    viewMoreRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_remote, "field 'ivBackRemote' and method 'onBackRemoteViewClicked'");
    target.ivBackRemote = Utils.castView(view, R.id.iv_back_remote, "field 'ivBackRemote'", ImageView.class);
    viewBackRemote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackRemoteViewClicked();
      }
    });
    // This binds a method only, with no activity field, so viewBack is the only reference to the
    // view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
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
    RemoteControlActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rmvRemoteControl = null;
    target.mCommonTitle = null;
    target.ivLeftRemote = null;
    target.ivReduceRemote = null;
    target.ivEnlargeRemote = null;
    target.ivHomeRemote = null;
    target.mIvMicroPhone = null;
    target.tvDownTalk = null;
    target.ivMoreRemote = null;
    target.ivBackRemote = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that call the activity.
    viewLeftRemote.setOnClickListener(null);
    viewLeftRemote = null;
    viewReduceRemote.setOnClickListener(null);
    viewReduceRemote = null;
    viewEnlargeRemote.setOnClickListener(null);
    viewEnlargeRemote = null;
    viewHomeRemote.setOnClickListener(null);
    viewHomeRemote = null;
    viewMoreRemote.setOnClickListener(null);
    viewMoreRemote = null;
    viewBackRemote.setOnClickListener(null);
    viewBackRemote = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
