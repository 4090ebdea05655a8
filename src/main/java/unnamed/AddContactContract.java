/*
 * Pairs a presenter that submits contact additions, either entered directly or from a scan, with a
 * view that can close its screen.
 */
package unnamed;

import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;

public interface AddContactContract {
    interface Presenter extends BasePresenter {

        void addContact(ContactAddRequest addRequest);

        void scanAddContact(ScanContactAddRequest scanContactAddRequest);

    }

    interface View2 extends IView {
        void finishActivity();
    }
}
