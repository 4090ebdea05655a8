/*
 * Sends the near-wakeup on/off state to the device through the SDK and only logs the result; the
 * view is not updated. Requests are kept in calls, and detach cancels those not yet cancelled
 * before the base detach runs.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NearWakeupPresenter extends BasePresenterImpl<NearWakeupContract.View2>
        implements NearWakeupContract.Presenter {
    private static final String TAG = "gc";
    private List<Call> calls;

    public NearWakeupPresenter(NearWakeupContract.View2 view) {
        super(view);
        calls = new ArrayList<>();
    }

    @Override
    public void detach() {
        if(calls!=null&&calls.size()>0){
            for(Call call : calls){
                if(call!=null&&!call.isCanceled()){
                    call.cancel();

                }
            }
        }
        super.detach();
    }

    @Override
    public void setNearWakeupState(boolean is) {
        // There is no retry or rollback: success and failure, with its code and message, are only
        // logged.
        Call call = DcaSdk.getDeviceManager().setNearWakeupState(is, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setNearWakeupState o = ");

            }

            @Override
            public void onFailure(int i, String s) {
                Log.d(TAG, "setNearWakeupState errCode = " + i + " , errMsg = " + s);

            }
        });
        if(call!=null){
            calls.add(call);
        }
    }
}
