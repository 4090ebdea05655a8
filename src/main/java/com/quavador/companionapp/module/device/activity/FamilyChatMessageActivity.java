/*
 * Shows the messages of one family group chat, loads older pages on pull-to-refresh and sends
 * recorded voice clips. onCreate sets up the views, asks the presenter for page 1, subscribes to
 * the user's MQTT topic, registers a chat listener and subscribes to the app event bus; onDestroy
 * tears these down. The presenter answers through refreshListView, which replaces the whole list,
 * and addDataToListView, which puts a fetched page in front. currentPage, totalPages and
 * pendingReplace carry the paging state between the refresh handler and those callbacks. A sent
 * message or an incoming MQTT message reloads every loaded message in a single request.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.voicemessage.AudioRecorderButton;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ChatGroupMessage;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.mqtt.ChatMqttListener;
import com.quavador.dca.mqtt.MqttManager;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.ToastUtils;
import unnamed.FamilyChatMessageAdapter;
import unnamed.ChatMessageContract;
import unnamed.GroupChatPresenter;
import unnamed.AudioPlayer;
import unnamed.AppContext;
import unnamed.GlobalInfo;
import unnamed.RxEventBus;
import unnamed.RxEvent;
import unnamed.LogUtil;

@Route(path = "/device/activity/FamilyChatMessageActivity")
public class FamilyChatMessageActivity extends BaseActivity<ChatMessageContract.Presenter> implements ChatMessageContract.View2 {
    @BindView(R2.id.id_listview)
    ListView mListView;
    @BindView(R2.id.baby_tell_me_smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;
    @BindView(R2.id.ct_chat_message)
    CommonTitle mCommonTitle;

    @Autowired(name = "chatId")
    long chatId;


    private Disposable rxSubscription;

    private FamilyChatMessageAdapter adapter;
    /**
     * The list handed to the adapter; fetched older pages are inserted at index 0.
     */
    private List<ChatGroupMessage> messages = new ArrayList<>();
    /**
     * Count of pages treated as loaded; refreshListView recomputes it from the list size and
     * addDataToListView increments it.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set by the refresh handler when the shown list does not fill currentPage whole pages, and
     * tells addDataToListView to trim the tail before inserting.
     */
    private boolean pendingReplace = false;
    /**
     * 0 means no server total is known yet, and the refresh handler then treats more pages as
     * possible.
     */
    private int totalPages = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        mPresenter.queryChatMessage(chatId, currentPage, pageSize);
        // The topic name is "app_" followed by the logged-in user id.
        MqttManager.getInstance().connectAndSubscribeUserTopic("app_" + AccountManager.getInstance().getUserId());
        // mqttListener is set by a field initializer, so it is already non-null here even though
        // it is declared further down.
        MqttManager.getInstance().registerChatListener(mqttListener);
        initSubscribe();
    }


    public void initSubscribe() {
        rxSubscription = RxEventBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                Log.d("FChatMessageActivity", "event = " + rxEvent.code);
                // Only code 8003 changes state, by resetting the adapter's current index to -1;
                // other codes are only logged.
                if (rxEvent.code == 8003) {
                    adapter.setCurrIndex(-1);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Under RxJava, once this error callback runs the subscription gets no further
                // events.
                Log.e("FChatMessageActivity", "rxSubscription throwable = " + throwable);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_chat_message;
    }

    @Override
    public ChatMessageContract.Presenter initPresenter() {
        return new GroupChatPresenter(this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    private void initViews() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                LogUtil.info("FChatMessageActivity", "onFinish : " + filePath);
                // Each finished recording is sent at once by file path; the duration is not passed
                // on.
                mPresenter.sendChat(chatId, filePath);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pendingReplace = false;
                int nextPageIndex = currentPage;
                // Stops at the last known page: a total of 25 gives totalPages 3, so currentPage 3
                // ends the refresh with a "no more data" toast.
                if (totalPages != 0 && currentPage == totalPages) {
                    finishRefresh();
                    ToastUtils.show(AppContext.get().getContext(), "没有更多数据了");
                } else {
                    // With currentPage 2, 20 shown messages request page 3, while 17 request page
                    // 2 again with pendingReplace set.
                    if (messages.size() == currentPage * pageSize) { //这一页是加载完剩余数据后的
                        nextPageIndex = currentPage + 1;
                    } else {//这一页只加载了部分数据
                        pendingReplace = true;
                    }
                    mPresenter.queryChatMessage(chatId, nextPageIndex, pageSize);
                }
            }
        });
        adapter = new FamilyChatMessageAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void refreshListView(ChatGroupMsgResult result) {
        // Ceiling of total / pageSize: a total of 25 gives 24/10+1 = 3 and a total of 10 gives 1.
        // A total of 0 also gives 1, because Java truncates -1/10 to 0.
        totalPages = (result.getTotal() - 1) / pageSize + 1;
        List<ChatGroupMessage> data = result.getList();
        // Pages covered by the returned list, rounded up: 23 items give 3, 10 give 1 and an empty
        // list gives 0.
        currentPage = (data.size() + pageSize - 1) / pageSize;

        Log.d("FChatMessageActivity", "refreshListView mCurPage :" + currentPage);
        Log.d("FChatMessageActivity", "refreshListView mTotalPage :" + totalPages);

        // Clears and copies, so messages stays a separate list from the one in the result.
        messages.clear();
        messages.addAll(data);
        adapter.setUnreadIds(result.getUnread());
        adapter.refresh(messages);
        // After a full reload, selects position messages.size(), which is at the end of the list.
        mListView.setSelection(messages.size());
    }

    @Override
    public void addDataToListView(final ChatGroupMsgResult result) {

        // Incremented whether the presenter returned the next page or the same page again.
        currentPage++;
        Log.d("FChatMessageActivity", "addDataToListView mCurPage :" + currentPage);
        List<ChatGroupMessage> data = result.getList();
        totalPages = (result.getTotal() - 1) / pageSize + 1;
        Log.d("FChatMessageActivity", "addDataToListView mTotalPage :" + totalPages);

        // With pendingReplace set, entries from (currentPage - 1) * pageSize to the end are
        // removed: after the increment to 3 the index is 20, so a 25-item list drops its last 5.
        int index = (currentPage - 1) * pageSize;
        if (pendingReplace) {
            for (int i = messages.size() - 1; i >= index; i--) {
                messages.remove(i);
            }
        }
        // The fetched page goes in front of everything already shown.
        messages.addAll(0, data);
        adapter.setUnreadIds(result.getUnread());
        adapter.refresh(messages);
        // The Handler is created on the main thread, so the jump to the top runs there 500 ms
        // after the adapter refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
            }
        }, 500);
    }

    @Override
    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onSendSuccess() {
        reloadMessages();
    }

    //接收到影响当前聊天界面的消息通知时重新加载所有消息
    private ChatMqttListener mqttListener = new ChatMqttListener() {
        @Override
        public void onMsgIn() {
            reloadMessages();
        }
    };

    private void reloadMessages() {
        currentPage = 1;
        // Asks for one page large enough to hold everything shown, and never less than pageSize:
        // 23 shown request 23, while 4 shown request 10.
        int page = ((adapter.getCount() < pageSize) ? pageSize : adapter.getCount());
        Log.d("FChatMessageActivity", "onSendSuccess mCurPage :" + currentPage + " count : " + page);
        mPresenter.queryChatMessage(chatId, currentPage, page);
    }

    public void read(ChatGroupMessage message) {
        Log.d("FChatMessageActivity", "read " + message.getId());
        // Passes the message to the presenter together with this screen's chatId.
        mPresenter.readChatMessage(chatId, message);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy: it leaves the user topic, detaches the chat listener,
        // disposes the event-bus subscription if it is still live and releases the audio player.
        MqttManager.getInstance().unSubscribeUserTopic();
        MqttManager.getInstance().unRegisterChatListener(mqttListener);
        if ((rxSubscription != null) && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        AudioPlayer.release();
        super.onDestroy();

    }


}
