/*
 * Loads pending friend applications and accepts them one at a time, driving a loading dialog and
 * switching the view between an invite list and a no-invite layout. A successful accept reloads
 * the list by calling getData again. Every SDK request is kept in calls so detach can cancel those
 * still pending.
 */
package unnamed;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.AcceptInviteRequest;
import com.quavador.dca.entity.contacts.ContactsBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FriendInvitePresenter extends BasePresenterImpl<FriendInviteContract.View2>
        implements FriendInviteContract.Presenter {

    private List<Call> calls;

    public FriendInvitePresenter(FriendInviteContract.View2 view) {
        super(view);
        calls = new ArrayList<>();
    }

    @Override
    public void getData() {
        if (view != null) {
            view.showLoadingDialog(null);
        }
        Call call = DcaSdk.getUserManager().queryFriendsApply(new Callback<List<ContactsBean>>() {
            @Override
            public void onSuccess(List<ContactsBean> contactsBeanList) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                // A non-empty list shows the invite layout and its rows; a null or empty list
                // falls to the no-invite layout below, and a failure does the same.
                if (view != null && contactsBeanList != null && contactsBeanList.size() > 0) {
                    view.showInviteLayout();
                    view.refreshRecycleView(contactsBeanList);
                }
                if (view != null && (contactsBeanList == null || contactsBeanList.size() == 0)) {
                    view.showNoInviteLayout();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                if (view != null) {
                    view.showNoInviteLayout();
                }
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void agreeAccept(ContactsBean mData) {
        if (view != null) {
            view.showLoadingDialog(null);
        }
        AcceptInviteRequest request = new AcceptInviteRequest();
        request.setNickname(mData.getNickname());
        // The id is sent as a decimal string, so 42 becomes "42".
        request.setValidateId(mData.getId() + "");
        Call call = DcaSdk.getUserManager().acceptFriendsApply(request, new Callback2() {
            @Override
            public void onSuccess() {
                ToastUtils.show(AppContext.get().getContext(),"添加成功，请在家庭通讯录查看");
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                // Reloads the list, which shows the loading dialog again.
                getData();
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                // The SDK's error message is shown as it is.
                ToastUtils.show(AppContext.get().getContext(), s);
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void detach() {
        // Cancels stored requests not yet cancelled, then runs the base detach.
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        }
        super.detach();
    }
}
