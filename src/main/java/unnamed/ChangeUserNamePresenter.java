/*
 * Sends a new nickname through the SDK and closes the screen on success.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.R;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;

import retrofit2.Call;

public class ChangeUserNamePresenter extends BasePresenterImpl<ChangeUserNameContract.View2> implements ChangeUserNameContract.Presenter {
    private static final String TAG = "ChangeUserNamePresenter";

    private Activity activity;

    public ChangeUserNamePresenter(ChangeUserNameContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void updateNickName(final String nickName) {
        // On success the cached user info gets the new name, the keyboard is hidden and the
        // activity finishes. On failure only a toast is shown, and the screen stays open.
        Call updateNickName = DcaSdk.getUserManager().updateNickName(nickName, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "updateNickName success o");
                GlobalInfo.getCurrentUserInfo().setNickName(nickName);
                if (view != null) {
                    ScreenUtils.hideKeyboard(view.etName());//隐藏键盘
                }
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.show(activity, activity.getString(R.string.str_update_usr_name_failure));
            }
        });
        if (null != updateNickName) {
            calls.add(updateNickName);
        }

    }

}
