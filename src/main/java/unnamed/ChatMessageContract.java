/*
 * The presenter pages through a user's chat messages, marks a message read and sends a file by
 * path; the view receives message results, ends a refresh and is told when a send succeeds.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ChatGroupMessage;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;

public interface ChatMessageContract {
 interface Presenter extends BasePresenter {

  void queryChatMessage(long userId, int page, int requestPage);

  void readChatMessage(long chatId, ChatGroupMessage chatGroupMessage);


  void sendChat(long id, String filePath);
 }

 interface View2 extends IView {

  void addDataToListView(ChatGroupMsgResult chatGroupMsgResult);
  void finishRefresh();

  void refreshListView(ChatGroupMsgResult chatGroupMsgResult);

  void onSendSuccess();

 }
}
