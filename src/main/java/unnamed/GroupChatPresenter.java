/*
 * Sends and loads group chat messages through the DcaSdk device manager and reports the results to
 * a chat view. Sending uploads the file at the given path. Loading fetches one page, sorts it and
 * either replaces or extends the view's list depending on the page number. Marking a message read
 * is sent without tracking. Tracked calls are added to the calls collection inherited from the
 * base presenter.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.ChatGroupMessage;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;

import java.io.File;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class GroupChatPresenter extends BasePresenterImpl<ChatMessageContract.View2> implements ChatMessageContract.Presenter {

    public GroupChatPresenter(ChatMessageContract.View2 view) {
        super(view);
    }

    @Override
    public void sendChat(long chatId, String text) {
        // Empty text sends nothing.
        if (!TextUtils.isEmpty(text)) {
            // The text argument is used as a file path, and that file is what gets sent.
            final File file = new File(text);
            Call call = DcaSdk.getDeviceManager().sendGroupChatMessage(chatId, file, new Callback2() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onSendSuccess();
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    // The failure toast uses the application context and is shown whether or not
                    // the view is attached.
                    Toast.makeText(AppContext.get().getContext(), "网络不给力", Toast.LENGTH_LONG).show();
                }
            });
            if (call != null) {
                calls.add(call);
            }
        }
    }

    @Override
    public void queryChatMessage(long chatId, int pageNum, int pageSize) {
        // On success the view first ends its refresh state. Pages with no messages change nothing
        // else.
        Call call = DcaSdk.getDeviceManager().getGroupChatMessage(chatId, pageNum, pageSize, new Callback<ChatGroupMsgResult>() {
            @Override
            public void onSuccess(ChatGroupMsgResult chatMsgResult) {
                if (view != null) {
                    view.finishRefresh();
                    List<ChatGroupMessage> chatMessageList = chatMsgResult.getList();
                    if (null != chatMessageList && chatMessageList.size() > 0) {
                        // Sorts the page by ChatGroupMessage's natural ordering before handing it
                        // to the view.
                        Collections.sort(chatMessageList);
                        // Pages after the first are appended to the view's list. Page 1 or lower
                        // replaces the list.
                        if (pageNum > 1) {
                            view.addDataToListView(chatMsgResult);
                        } else {
                            view.refreshListView(chatMsgResult);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view.finishRefresh();
                }
                // The failure toast is shown whether or not the view is attached.
                Toast.makeText(AppContext.get().getContext(), "网络不给力", Toast.LENGTH_LONG).show();
            }
        });
        if (null != call) {
            calls.add(call);
        }
    }

    @Override
    public void readChatMessage(long chatId, ChatGroupMessage chat) {
        // The read mark is fire-and-forget: its call is not added to calls, and both callbacks
        // ignore the result.
        DcaSdk.getDeviceManager().setGroupChatMsgRead(chatId, chat.getId(), new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }
}
