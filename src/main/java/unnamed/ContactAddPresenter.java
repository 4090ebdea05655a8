/*
 * Adds a contact through the DcaSdk user manager, either from a request the user built or from a
 * scanned request, while showing a loading dialog on the view. Each SDK call's handle goes into
 * pendingCalls, and detach cancels those handles before the base class detaches. Callbacks check
 * the view for null, then close the dialog and either finish the screen, navigate to another route
 * through ARouter, or show a toast chosen by the failure code.
 */
package unnamed;

import android.widget.Toast;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ContactAddPresenter extends BasePresenterImpl<AddContactContract.View2> implements AddContactContract.Presenter {

    /**
     * Holds the requests started by both add methods so that detach can cancel them. A null handle
     * returned by the SDK is never stored.
     */
    private List<Call> pendingCalls = new ArrayList<>();

    public ContactAddPresenter(AddContactContract.View2 view) {
        super(view);
    }

    @Override
    public void addContact(ContactAddRequest request) {
        // The dialog shown here is closed in both callbacks, but only while the view is still
        // attached.
        view.showLoadingDialog(null);
        Call call = DcaSdk.getUserManager().addContacts(request, new Callback2() {
            @Override
            public void onSuccess() {
                // The toast uses the application context, so it is still shown when the view has
                // been detached and the rest of this branch is skipped.
                ToastUtils.show(AppContext.get().getContext(), "添加成功");
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.finishActivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    // Codes 2005 and 4004 both open the invite route and close this screen. Code
                    // 4001 gets a fixed duplicate-contact message. Any other code shows the
                    // server's msg text.
                    if (code == 2005 || code == 4004) {
                        ARouter.getInstance().build("/device/activity/InviteAppActivity").navigation();
                        view.finishActivity();
                    } else if (code == 4001) {
                        ToastUtils.show(AppContext.get().getContext(), "该好友已经添加过，无法重复添加");
                    } else {
                        ToastUtils.show(AppContext.get().getContext(), msg);
                    }
                }
            }
        });
        if (null != call)
            pendingCalls.add(call);
    }

    @Override
    public void scanAddContact(ScanContactAddRequest request) {
        view.showLoadingDialog(null);
        Call call = DcaSdk.getUserManager().scanAddContact(request, new Callback2() {
            @Override
            public void onSuccess() {
                ToastUtils.show(AppContext.get().getContext(), "添加成功");
                if (view != null) {
                    view.dismissLoadingDialog();
                    // A scanned add opens the family contacts route before this screen finishes.
                    ARouter.getInstance().build("/device/activity/FamilyContactsActivity").navigation();
                    view.finishActivity();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Unlike addContact, the server's msg is toasted first for every failure code. So
                // 2005 and 4001 show it in addition to their own handling, and 4004 gets no
                // special route here.
                ToastUtils.show(AppContext.get().getContext(), msg);
                if (view != null) {
                    view.dismissLoadingDialog();
                    if (code == 2005) {
                        ARouter.getInstance().build("/device/activity/InviteAppActivity").navigation();
                        view.finishActivity();
                    } else if (code == 4001) {
                        Toast.makeText(AppContext.get().getContext(), "该好友已经添加过，无法重复添加", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        if (null != call)
            pendingCalls.add(call);
    }

    @Override
    public void detach() {
        // Cancels each tracked call that is not already canceled. This happens before the base
        // detach runs.
        if (null != pendingCalls && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (null != call && !call.isCanceled())
                    call.cancel();
            }
        }
        super.detach();
    }
}
