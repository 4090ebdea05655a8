/*
 * The presenter loads chat items, and the view refreshes its list with them.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ChatItem;

import java.util.List;

public interface ChatListContract {

 interface View2 extends IView {

  void refreshRecycleView(List<ChatItem> mDatas);
 }

 interface Presenter extends BasePresenter {

  void getChatData();
 }
}
