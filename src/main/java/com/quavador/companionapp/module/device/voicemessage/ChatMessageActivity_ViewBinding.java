/*
 * Binds ChatMessageActivity's views in the form Butter Knife generates. The constructor finds each
 * required view by id in the source view, casts it into the activity's fields and attaches
 * debounced click listeners that call onIvPopUpClick and onBackViewClicked. The two clicked views
 * are also kept here so unbind can detach their listeners after clearing every field. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private ChatMessageActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views hold.
     */
    private View backView;
    private View popUpView;
    @UiThread
    public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
        // Binds against the window's decor view, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatMessageActivity_ViewBinding(final ChatMessageActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type fails here with an exception whose message includes the
        // description string naming the field.
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_chat_message, "field 'mCommonTitle'", CommonTitle.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.id_listview, "field 'mListView'", ListView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.baby_tell_me_smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        // The pop-up view is looked up once and used both as a field and as the click target.
        view = Utils.findRequiredView(source, R.id.iv_pop_up, "field 'mIvPopUp' and method 'onIvPopUpClick'");
        target.mIvPopUp = Utils.castView(view, R.id.iv_pop_up, "field 'mIvPopUp'", ImageView.class);
        popUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPopUpClick();
            }
        });
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_chat_message, "field 'mEditText'", EditText.class);
        target.mAudioRecorderButton = Utils.findRequiredViewAsType(source, R.id.id_recorder_button, "field 'mAudioRecorderButton'", AudioRecorderButton.class);
        target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", RelativeLayout.class);
        target.mRlChatMessage = Utils.findRequiredViewAsType(source, R.id.rl_chat_message, "field 'mRlChatMessage'", RelativeLayout.class);
        // The back view gets no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
        backView = view;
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
        ChatMessageActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitle = null;
        target.mListView = null;
        target.mSmartRefreshLayout = null;
        target.mIvPopUp = null;
        target.mEditText = null;
        target.mAudioRecorderButton = null;
        target.mBtnBottom = null;
        target.mRlChatMessage = null;

        // Removing the listeners drops their references to the activity held by the anonymous
        // click handlers.
        popUpView.setOnClickListener(null);
        popUpView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
