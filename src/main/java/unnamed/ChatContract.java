/*
 * Defines the contract between a chat screen and its presenter. The view exposes its widgets
 * (message list, input field, voice record button and refresh layout) and accepts message lists.
 * The presenter sets the screen up, loads pages of messages, marks messages read, and sends text
 * or voice messages.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.quavador.companionapp.module.device.voicemessage.AudioRecorderButton;
import com.quavador.dca.entity.device.ChatMessageDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public interface ChatContract {

    interface ChatView extends IView {

        void setData(List<ChatMessageDataBean> datas);

        AudioRecorderButton getAudioRecorderButton();

        EditText getEditText();

        ListView getListView();

        SmartRefreshLayout getSmartRefreshLayout();

    }

    interface ChatPresenter extends BasePresenter {

        void initView();

        void initData();

        void setListener();

        void getMessageRead(String messageId);

        void getNewMessage(int page, int size);

        void postSendMessage(String filePath, boolean isCancel, String type, String content);

        InputMethodManager getInputMethodManager();

        ChatMessageAdapter getRecorderAdapterr();
    }
}
