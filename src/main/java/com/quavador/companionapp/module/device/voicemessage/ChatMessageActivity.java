/*
 * Hosts the voice and text chat screen: it colours the title from the theme, lets the presenter
 * set up data, views and listeners, and asks it for new messages on every resume. The presenter
 * reaches the list, refresh layout, text box and recorder button through the getters and returns
 * the message list through setData. A bus subscription handles event 8003, which
 * AudioRecorderButton posts at the start of each long press, by setting the adapter's current
 * index to -1. The pop-up icon toggles voice and keyboard input, and audio playback follows the
 * pause, resume and destroy lifecycle.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.ChatMessageDataBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;
import unnamed.ChatContract;
import unnamed.ChatMessagePresenterImpl;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.RxEvent;
import unnamed.RxEventBus;

/**
 * Registered with ARouter under this path so other modules can open the screen by path.
 */
@Route(path = "/device/voicemessage/network/ChatMessageActivity")
public class ChatMessageActivity extends BaseActivity<ChatContract.ChatPresenter> implements ChatContract.ChatView {

    @BindView(R.id.ct_chat_message)
    CommonTitle mCommonTitle;
    @BindView(R.id.id_listview)
    ListView mListView;
    @BindView(R.id.baby_tell_me_smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.iv_pop_up)
    ImageView mIvPopUp;
    @BindView(R.id.et_chat_message)
    EditText mEditText;
    @BindView(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;
    @BindView(R.id.btn_bottom)
    RelativeLayout mBtnBottom;
    @BindView(R.id.rl_chat_message)
    RelativeLayout mRlChatMessage;
    /**
     * Empty until setData replaces it; used only to scroll to the last message when switching back
     * to the keyboard.
     */
    private List<ChatMessageDataBean> messages = new ArrayList<>();
    /**
     * Starts false, so the first tap on the pop-up icon switches to voice input.
     */
    private boolean isVoiceMode = false;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mCommonTitle is used right after this call, so the views must already be bound by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        mPresenter.initData();
        mPresenter.initView();
        mPresenter.setListener();

        // The subscription stays active until onDestroy disposes it.
        initSubscribe();
    }

    public void initSubscribe() {
        subscription = RxEventBus.getDefault()
                .toObservableRxEvent()
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent event) throws Exception {
                        Log.d("ChatMessageActivity", "event = " + event.code);
                        // 8003 is the code AudioRecorderButton posts when a long press starts.
                        if (event.code == 8003){
                            mPresenter.getRecorderAdapterr().setCurrIndex(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // With this error consumer a bus error is only logged instead of reaching
                        // RxJava's global error handler.
                        Log.e("ChatMessageActivity", "rxSubscription throwable = " + throwable);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
        // Runs on every resume, not only the first, so the list is refreshed each time the screen
        // comes back.
        mPresenter.getNewMessage(1, 30);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused rather than released, so onResume can continue it.
        AudioPlayer.pause();
        InputUtils.setSendBroadcast(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_chat_message;
    }

    @Override
    public ChatContract.ChatPresenter initPresenter() {
        return new ChatMessagePresenterImpl(this, this);
    }

    @Override
    public void setData(List<ChatMessageDataBean> messages) {
        // Keeps the presenter's list reference rather than a copy, so its later changes are seen
        // here.
        this.messages = messages;
    }

    /**
     * These getters let the presenter work on views bound in this activity.
     */
    @Override
    public AudioRecorderButton getAudioRecorderButton() {
        return mAudioRecorderButton;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        mPresenter.getInputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
        finish();
    }

    @OnClick(R.id.iv_pop_up)
    public void onIvPopUpClick() {
        // Switching from voice back to keyboard input.
        if (isVoiceMode) {
            isVoiceMode = false;
            // toggleSoftInput flips the keyboard's current state rather than forcing it shown.
            mPresenter.getInputMethodManager().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mIvPopUp.setImageResource(R.drawable.chat_voice_btn);
            mAudioRecorderButton.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            // Focus is requested both normally and from touch so the text box takes focus while
            // the device is in touch mode.
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.requestFocusFromTouch();
            mEditText.setSelection(mEditText.getText().length()); //将光标移至文字末尾
            // Guards against a null or empty list before scrolling to the last index, size - 1.
            if (messages != null && messages.size() > 0) {
                mListView.setSelection(messages.size() - 1);
            }
        } else {
            // Switching from keyboard to voice input: the keyboard is hidden and the recorder
            // button replaces the text box.
            isVoiceMode = true;
            mPresenter.getInputMethodManager().hideSoftInputFromWindow(mIvPopUp.getWindowToken(), 0); //强制隐藏键盘
            mIvPopUp.setImageResource(R.drawable.chat_keyboard_btn);
            mAudioRecorderButton.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
        }
    }

    public void getMessageRead(String userId) {
        mPresenter.getMessageRead(userId);
    }


    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so no bus event reaches the presenter of a destroyed
        // screen.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        AudioPlayer.release();
        super.onDestroy();
    }
}
