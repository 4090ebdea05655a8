/*
 * Saves edits to one contact, or deletes it, through the DcaSdk user manager, with a loading
 * dialog shown while the request runs. A successful save closes the view and passes the edited
 * contact back. A successful delete closes both the view and its parent. On failure, only the
 * dialog is dismissed.
 */
package unnamed;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.ContactDelRequest;
import com.quavador.dca.entity.contacts.ContactEditRequest;
import com.quavador.dca.entity.contacts.ContactsBean;

import retrofit2.Call;

public class ContactsPresenter extends BasePresenterImpl<ContactEditContract.View2> implements ContactEditContract.Presenter {

    public ContactsPresenter(ContactEditContract.View2 view) {
        super(view);
    }

    @Override
    public void save(final ContactsBean contact) {
        if (view != null) {
            view.showLoadingDialog(null);
        }

        // Only nickname, id, user id and relation are sent. The id goes through string
        // concatenation, so a numeric 42 becomes "42".
        ContactEditRequest request = new ContactEditRequest();
        request.setNickname(contact.getNickname());
        request.setId("" + contact.getId());
        request.setUserId(contact.getUserId());
        request.setRelation(contact.getRelation());
        Call call = DcaSdk.getUserManager().editContacts(request, new Callback2() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.finishActivity(contact);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
        // The call goes into the calls list inherited from the base presenter.
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void delete(ContactsBean contact) {
        if (view != null) {
            view.showLoadingDialog(null);
        }

        // Only the id is sent to delete the contact.
        ContactDelRequest request = new ContactDelRequest();
        request.setId(contact.getId());
        Call call = DcaSdk.getUserManager().delContacts(request, new Callback2() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.finishActivityAndParentActivity();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

}
