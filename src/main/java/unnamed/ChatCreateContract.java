/*
 * The presenter logs in by type, creates a chat from user ids and a name, queries devices and
 * records a chosen device; the view opens the created chat and receives the query results.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;

import java.util.List;

public interface ChatCreateContract {


    interface View2 extends IView {


        void goToChat(ChatItem chatItem);

        void setQueryDeviceByUserIdRequests(List<QueryDeviceByUserIdRequest> queryDeviceByUserIdRequests);

    }

    interface Presenter extends BasePresenter {
        void login(int loginType);

        void createChat(List<String> userIds, String name);

        void queryDeviceByUserId(String devieId);

        void setDeviceId(QueryDeviceByUserIdRequest queryDeviceByUserIdRequest);


    }
}
