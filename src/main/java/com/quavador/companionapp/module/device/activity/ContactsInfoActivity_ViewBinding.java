/*
 * Connects a ContactsInfoActivity to its layout: the constructor looks up each view by id under a
 * root view, stores the typed views in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. The six views that receive listeners are also kept
 * here so that unbind can detach them later. unbind clears the activity's fields and those
 * listeners, and it may run only once per binding; a second call throws IllegalStateException.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class ContactsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as already cleared.
   */
  private ContactsInfoActivity target;

  /**
   * This and the following View fields exist only so unbind can remove the click listeners it
   * attached.
   */
  private View editView;

  private View chatView;

  private View networkPhoneView;

  private View videoPhoneView;

  private View backView;

  private View phoneView;

  @UiThread
  public ContactsInfoActivity_ViewBinding(ContactsInfoActivity target) {
    // The single-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsInfoActivity_ViewBinding(final ContactsInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description is used only in that error message.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_basicinfo, "field 'mCommonTitle'", CommonTitle.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.head, "field 'mAvatar'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickNameTv'", TextView.class);
    target.mNickNameTv2 = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mNickNameTv2'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mRelaTv = Utils.findRequiredViewAsType(source, R.id.tv_rela, "field 'mRelaTv'", TextView.class);
    // A view that both fills a field and gets a click handler is looked up once, cast for the
    // field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mEditTv' and method 'onEditClicked'");
    target.mEditTv = Utils.castView(view, R.id.tv_right, "field 'mEditTv'", TextView.class);
    editView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap calls
    // onEditClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'mChatBtn' and method 'onChatClicked'");
    target.mChatBtn = Utils.castView(view, R.id.btn_chat, "field 'mChatBtn'", Button.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_network_phone, "field 'mNetPhoneBtn' and method 'onNetworkPhoneClicked'");
    target.mNetPhoneBtn = Utils.castView(view, R.id.btn_network_phone, "field 'mNetPhoneBtn'", Button.class);
    networkPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video_phone, "field 'mVideoPhoneBtn' and method 'onVideoPhoneClicked'");
    target.mVideoPhoneBtn = Utils.castView(view, R.id.btn_video_phone, "field 'mVideoPhoneBtn'", Button.class);
    videoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoPhoneClicked();
      }
    });
    // The back and btn_phone views only get click handlers; the activity has no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onPhoneClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mAvatar = null;
    target.mNickNameTv = null;
    target.mNickNameTv2 = null;
    target.mPhoneTv = null;
    target.mRelaTv = null;
    target.mEditTv = null;
    target.mChatBtn = null;
    target.mNetPhoneBtn = null;
    target.mVideoPhoneBtn = null;

    // Each listener is removed, not just the reference dropped, so a view that is still alive can
    // no longer call back into the released activity.
    editView.setOnClickListener(null);
    editView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    networkPhoneView.setOnClickListener(null);
    networkPhoneView = null;
    videoPhoneView.setOnClickListener(null);
    videoPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
