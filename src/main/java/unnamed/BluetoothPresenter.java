/*
 * Sends the bluetooth on/off state through DcaSdk and only logs the outcome, keeping each call so
 * detach can cancel it.
 */
package unnamed;

import android.util.Log;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BluetoothPresenter extends BasePresenterImpl<BluetoothContract.View> implements BluetoothContract.Presenter {
    private List<Call> calls = new ArrayList<>();
    private static final String TAG = "fg";

    public BluetoothPresenter(BluetoothContract.View view) {
        super(view);
    }

    @Override
    public void setBluetoothState(boolean isOpen) {
        // The result never reaches the view, so the screen gets no confirmation or error from this
        // request.
        Call call = DcaSdk.getDeviceManager().setBluetoothState(isOpen, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "setBluetoothState o = ");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "setBluetoothState errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    /**
     * Cancels each tracked call not already cancelled, then runs the base detach.
     */
    @Override
    public void detach() {
        if (calls != null && calls.size() > 0) {
            for (Call mCall : calls) {
                if (mCall != null) {
                    if (!mCall.isCanceled()) {
                        mCall.cancel();
                    }
                }
            }

        }
        super.detach();
    }
}
