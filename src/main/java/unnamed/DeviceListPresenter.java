/*
 * Feeds a device list screen from the device list cached in GlobalInfo. It also fetches the
 * current device's basic info and the user's unread message count. Both requests are kept in
 * calls, and detach cancels whichever are still running.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.UnreadCount;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DeviceListPresenter extends BasePresenterImpl<DeviceInfoContract.View2> implements DeviceInfoContract.Presenter {

    private static final String TAG = "fl";
    /**
     * Replaced by getData with GlobalInfo's list; setNoData passes it to the view.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    private List<Call> calls = new ArrayList<>();
    private Activity activity;

    public DeviceListPresenter(DeviceInfoContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
        // No request is made here; the list is whatever was last stored in GlobalInfo, for example
        // by DeviceControlPresenter.queryDevices.
        devices = GlobalInfo.getDevList();
        Log.d(TAG, "getData GlobalInfo.getDevList() : " + GlobalInfo.getDevList());
        setNoData();
    }

    @Override
    public void getDeviceBasicInfo() {

        // A failure passes null to the view, so the view must accept a missing basic info.
        retrofit2.Call deviceBasicInfoCall = DcaSdk.getDeviceManager().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {

            @Override
            public void onSuccess(DeviceBasicInfo object) {
                Log.e(TAG, "setDeviceBasicInfo deviceBasicInfo = " + object.toString());
                if (view != null) {
                    view.setDeviceBasicInfo(object);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "setDeviceBasicInfo errCode = " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    view.setDeviceBasicInfo(null);
                }
            }
        });

        if (deviceBasicInfoCall != null) {
            calls.add(deviceBasicInfoCall);
        }

        // The unread count is requested only when user info is cached and its accId is non-empty;
        // otherwise it is only logged.
        if (GlobalInfo.getCurrentUserInfo() != null && GlobalInfo.getCurrentUserInfo().getAccId() != null && !TextUtils.isEmpty(GlobalInfo.getCurrentUserInfo().getAccId())) {
            retrofit2.Call call = DcaSdk.getDeviceManager().getUnReadMessageCount(GlobalInfo.getCurrentUserInfo().getAccId(), new Callback<UnreadCount>() {

                @Override
                public void onSuccess(UnreadCount object) {
                    if (null != view) {
                        view.showUnreadCount(object);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "getUnreadCount errCode = " + errCode + " , errMsg = " + errMsg);
                }
            });

            if (call != null) {
                calls.add(call);
            }
        } else {
            Log.e(TAG, "getUnreadCount getAccId null");
        }


    }


    /**
     * Passes the current list to the view as is, whether it is empty or not.
     */
    public void setNoData() {
        if (view != null) {
            view.setData(devices);
        }
    }

    public void detach() {
        // Cancels each request still running before the base class detaches the view.
        if (null != calls && calls.size() > 0) {
            for (retrofit2.Call call : calls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
