/*
 * Links a contacts view, which redraws from a list of items, shows a group-exists dialog, finishes
 * and disables its right text, with a presenter that fetches contacts and creates a chat.
 */
package unnamed;

import java.util.List;

public interface FamilyContactsContract {

    interface View2 extends IView {
        void refreshRecyclerView(List<ListItem> list);

        void showGroupExistDialog();

        void finishActivity();

        void disableRightText();
    }


    interface Presenter extends BasePresenter {
        void getContactsData();

        void getContactsDataWhenInvite();

        void createChat(List< ListItem > listSort, String strGroup);
    }
}
