/*
 * Binds the chat message screen's title bar, recorder button, list view and refresh layout by id,
 * and sends debounced clicks on the back view to onBackViewClicked. unbind nulls those four fields
 * and detaches the listener. A second unbind throws because the target has already been cleared.
 * The fields bound here are the ones the activity's initViews reads, so they must be set before it
 * runs.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.voicemessage.AudioRecorderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamilyChatMessageActivity_ViewBinding implements Unbinder {
  private FamilyChatMessageActivity target;

  private View viewBack;

  @UiThread
  public FamilyChatMessageActivity_ViewBinding(FamilyChatMessageActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyChatMessageActivity_ViewBinding(final FamilyChatMessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at once, naming the field.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_chat_message, "field 'mCommonTitle'", CommonTitle.class);
    target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mListView'", ListView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.baby_tell_me_smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    viewBack = view;
    // Rapid repeat taps on back are collapsed into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyChatMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check.
    this.target = null;

    target.mCommonTitle = null;
    target.mAudioRecorderButton = null;
    target.mListView = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the captured activity reference.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
