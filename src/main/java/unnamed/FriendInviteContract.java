/*
 * Pairs a view that redraws its list of contact beans and switches between invite and no-invite
 * layouts with a presenter that loads data and accepts one contact.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ContactsBean;

import java.util.List;

public interface FriendInviteContract {

    interface View2 extends IView {

        void refreshRecycleView(List<ContactsBean> list);

        void showInviteLayout();

        void showNoInviteLayout();

    }


    interface Presenter extends BasePresenter {

        void getData();

        void agreeAccept(ContactsBean contactsBean);
    }
}
