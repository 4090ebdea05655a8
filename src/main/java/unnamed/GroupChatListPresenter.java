/*
 * Loads the group chat list for a screen. It shows a loading dialog, fills the view on success and
 * shows a toast on failure. Each request's Call is kept so that detach can cancel whatever is
 * still pending.
 */
package unnamed;

import android.widget.Toast;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.contacts.ChatItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GroupChatListPresenter extends BasePresenterImpl<ChatListContract.View2>
        implements ChatListContract.Presenter {

    private List<Call> calls;

    public GroupChatListPresenter(ChatListContract.View2 view) {
        super(view);
        calls = new ArrayList<>();
    }

    @Override
    public void getChatData() {
        if (view != null) {
            // The dialog is dismissed in both callbacks, but only while a view is attached.
            view.showLoadingDialog(null);
        }
        Call call = DcaSdk.getDeviceManager().getGroupChats(new Callback<List<ChatItem>>() {
            @Override
            public void onSuccess(List<ChatItem> chatItems) {
                if (view != null) {
                    view.refreshRecycleView(chatItems);
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (view != null) {
                    view.dismissLoadingDialog();
                    // The toast uses the application context rather than the view, and it is shown
                    // only when a view is still attached.
                    Toast.makeText(AppContext.get().getContext(), "网络连接失败，请检查网络后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The call is kept only when the SDK returns one, so that detach can cancel it.
        if (call != null) {
            calls.add(call);
        }
    }

    @Override
    public void detach() {
        // Cancels each pending call before the base detach, so no callback reaches a detached
        // view.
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
