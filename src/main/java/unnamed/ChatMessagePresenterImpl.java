/*
 * Drives a chat screen that lists voice and text messages in a ListView and sends new ones through
 * DcaSdk's device manager. The view calls initView, initData and setListener. initView creates the
 * input method manager that the item click listener uses, and initData creates the adapter that
 * later network callbacks read. Sending a message, marking one read and pulling to refresh all end
 * in getNewMessage, which replaces or extends the shared messages list and recomputes currentPage.
 * Every network Call started here is kept in calls so that detach can cancel them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.voicemessage.AudioRecorderButton;
import com.quavador.companionapp.module.device.voicemessage.ChatMessageActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ChatMessageDataBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChatMessagePresenterImpl extends BasePresenterImpl<ChatContract.ChatView> implements ChatContract.ChatPresenter {
    private static final String TAG = "ChatMessagePresenter";
    /**
     * Server-reported total_count from the last successful fetch; pull-to-refresh keeps loading
     * while it is at least currentPage.
     */
    int totalCount;
    private InputMethodManager inputMethodManager;
    private ChatMessageAdapter adapter;
    /**
     * Network calls started by this presenter; detach cancels each one that is not already
     * cancelled.
     */
    private List<Call> calls = new ArrayList<>();
    /**
     * Next page to request on pull-to-refresh; set to 1 after a successful send and recomputed
     * after each non-empty fetch.
     */
    int currentPage = 1;
    /**
     * Minimum page size; getNewMessage raises any smaller requested size to this value.
     */
    int pageSize = 30;
    /**
     * Backing list given to the adapter in initData and again through setArryList after each
     * fetch; later pages are inserted at its front.
     */
    private List<ChatMessageDataBean> messages = new ArrayList<>();
    private ChatMessageActivity activity;

    public ChatMessagePresenterImpl(ChatContract.ChatView view, ChatMessageActivity context) {
        super(view);
        this.activity = context;
    }

    @Override
    public void initView() {

        // Without the recording permissions, shows a toast and hands off to InputUtils, then
        // carries on with the rest of setup.
        if (InputUtils.lacksPermissions(activity, InputUtils.PERMISSIONS)) {
            ToastUtils.show(activity, activity.getString(R.string.lib_audio_record_null));
            InputUtils.gotoMeizuPermission(activity);
        }

        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);      //始终隐藏软键盘

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // When a recording ends, scrolls the list to its last row and sends the file with type
        // "audio", which takes the voice path in postSendMessage.
        mView.getAudioRecorderButton().setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d(TAG, "mAudioRecorderButton seconds = " + seconds + " , filePath = " + filePath);
                mView.getListView().setSelection(mView.getListView().getCount() - 1);

                postSendMessage(filePath, false, "audio", "");
            }

        });
    }

    @Override
    public void initData() {
        // Must run before any send or fetch completes, because their callbacks call
        // adapter.getCount() and adapter.setArryList.
        adapter = new ChatMessageAdapter(activity, messages);
        mView.getListView().setAdapter(adapter);
    }


    @Override
    public void setListener() {

        setRefreshListener(mView.getSmartRefreshLayout());
        setEditTextListeners();

        // Tapping any message hides the soft keyboard if the input method is active; relies on
        // initView having set inputMethodManager.
        mView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(mView.getEditText().getWindowToken(), 0);
                }
            }
        });
    }


    @Override
    public void postSendMessage(String filePath, boolean isCancel, String type, String content) {

        // An empty or null path leaves file null; the text path does not use it.
        File file = null;
        if (!TextUtils.isEmpty(filePath))
            file = new File(filePath);

        if (mView != null) mView.showLoadingDialog(null);

        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess() {

                if (mView != null) mView.dismissLoadingDialog();

                Log.d(TAG, "postSendMessage = ");
                // A send reloads page 1 using the current row count as the size, so the list keeps
                // at least as many rows as before: with 45 rows the request is page 1, size 45,
                // and with 12 rows getNewMessage raises the size to 30.
                currentPage = 1;
                getNewMessage(currentPage, adapter.getCount());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "postSendMessage errCode = " + errCode + " ,errMsg = " + errMsg);

                if (mView != null) {
                    mView.dismissLoadingDialog();
                    ToastUtils.show(AppContext.get().getContext(), "网络连接失败，请检查网络后再试");
                }
            }


        };
        // Only the exact string "text" sends content as text; every other type, such as "audio",
        // uploads file as a voice message.
        Call call = "text".equals(type) ? DcaSdk.getDeviceManager().sendTextMessage(content, callback) : DcaSdk.getDeviceManager().sendVoiceMessage(file, callback);
        if (call != null) calls.add(call);
    }


    @Override
    public void getNewMessage(int page, int pageSize) {

        // Keeps the first fetch from an empty adapter (size 0) at 30 rather than 0.
        if (pageSize < this.pageSize) pageSize = this.pageSize;

        Log.d(TAG, "getNewMessage page = " + page + " , size = " + pageSize);
        // Captured for the callback, which chooses between replacing and inserting based on the
        // page that was requested.
        final int requestPage = page;
        if (mView != null) mView.showLoadingDialog(null);
        Call call = DcaSdk.getDeviceManager().getVoiceMessage(page, pageSize, new Callback<ChatMessageDataResult>() {
            @Override
            public void onSuccess(ChatMessageDataResult result) {

                if (mView != null) mView.dismissLoadingDialog();

                if (result != null) {
                    totalCount = result.getTotal_count();
                    Log.d(TAG, "getNewMessage data = " + result.toString());
                    List<ChatMessageDataBean> datas = result.getData();

                    if (datas != null && datas.size() > 0) {
                        int oldSize = messages.size();
                        // Page 1 or lower replaces the whole list; any later page is inserted in
                        // front of the messages already shown.
                        if (requestPage <= 1) {
                            messages.clear();
                            messages.addAll(datas);
                        } else {
                            messages.addAll(0, datas);
                        }
                        // Ceiling of size over pageSize, plus one: 30 messages give (30 + 29) / 30
                        // + 1 = 2, and 45 give (45 + 29) / 30 + 1 = 3.
                        currentPage = (messages.size() + ChatMessagePresenterImpl.this.pageSize - 1) / ChatMessagePresenterImpl.this.pageSize + 1;
                        // Rows gained by this fetch, passed to the adapter; it is zero or negative
                        // when a page 1 reload returns no more rows than were shown.
                        int temp = messages.size() - oldSize;
                        Log.d(TAG, "\n temptemp = " + temp + " , mDatas.size() = " + messages.size());
                        if (messages.size() > 0) {
                            adapter.setArryList(messages, temp);
                            mView.setData(messages);
                            // Selects the last item of the received batch: the bottom row after a
                            // page 1 load, or the row just above the previously first row after an
                            // insert at the front.
                            mView.getListView().setSelection(datas.size() - 1);
                            mView.getSmartRefreshLayout().finishRefresh();
                        }
                    } else {
                        // An empty page only stops the refresh indicator; messages and currentPage
                        // stay unchanged.
                        mView.getSmartRefreshLayout().finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getNewMessage onFailure = " + errCode + " ,errMsg = " + errMsg);
                // A 500 code shows an extra toast before the generic network error toast.
                if (errCode == 500) {
                    ToastUtils.show(activity, "服务器500!");
                }

                if (mView != null) {
                    mView.dismissLoadingDialog();
                    mView.getSmartRefreshLayout().finishRefresh();
                    ToastUtils.show(AppContext.get().getContext(), "网络连接失败，请检查网络后再试");
                }
            }

        });


        if (call != null) calls.add(call);
    }

    //设置消息为已读
    @Override
    public void getMessageRead(String messageId) {
        DcaSdk.getDeviceManager().readVoiceMessage(messageId, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "getMessageRead o = ");
                // After a message is marked read, reloads page 1 sized to the current row count,
                // which replaces the list.
                getNewMessage(1, adapter.getCount());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getMessageRead onFailure = " + errCode + " ,errMsg = " + errMsg);
            }
        });
    }

    //编辑框的几种状态
    private void setEditTextListeners() {
        // The watcher only logs the text length.
        mView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                Log.e(TAG, "\n view.getEditText() charSequence = " + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mView.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the ENTER key-down is handled and consumed; the matching key-up and all
                // other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    String content = mView.getEditText().getText().toString().trim();

                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(activity, activity.getString(R.string.chat_str_msg_null));
                    } else {

                        // Emoji are stripped before the character checks; the message is sent only
                        // if InputUtils reports Chinese characters, letters or digits, otherwise a
                        // toast is shown and the text stays in the field.
                        content = InputUtils.filterEmoji(mView.getEditText().getText().toString().trim());

                        Log.e(TAG, "\n view.getEditText() source = " + content + " , Utils = " + InputUtils.isChineseCharacters(content) + InputUtils.isLetter(content) + InputUtils.isDigit(content));

                        if (InputUtils.isChineseCharacters(content) || InputUtils.isLetter(content) || InputUtils.isDigit(content)) {
                            postSendMessage("", false, "text", content);
                            // Clearing the field and then selecting its trimmed length puts the
                            // cursor at position 0.
                            mView.getEditText().setText("");
                            mView.getEditText().setSelection(mView.getEditText().getText().toString().trim().length());
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.chat_str_emoji));
                        }
                    }
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    private void setRefreshListener(SmartRefreshLayout smartLayout) {
        smartLayout.finishLoadmore(false);
        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG, "onRefresh refreshLayout = " + refreshLayout);

                // Compares the server total_count with the page number: totalCount 50 and
                // currentPage 3 loads page 3 with size 30, while totalCount 2 and currentPage 3
                // stops the indicator and shows the no-more toast.
                if (totalCount >= currentPage) {
                    getNewMessage(currentPage, pageSize);
                } else {
                    refreshLayout.finishRefresh();
                    ToastUtils.show(activity, activity.getString(R.string.not_more_info));
                }
            }
        });
    }

    @Override
    public InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    @Override
    public ChatMessageAdapter getRecorderAdapterr() {
        return adapter;
    }

    @Override
    public void detach() {
        // Cancels the tracked calls before the base class detaches the view.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) call.cancel();
            }
        }

        super.detach();
    }


}
