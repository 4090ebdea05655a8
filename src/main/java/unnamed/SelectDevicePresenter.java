/*
 * Fetches the list of device types through DcaSdk and hands it to the view as a list of
 * SelectDeviceResult. It first checks the network and returns early with a toast if none is
 * available. The request handle is added to the inherited calls collection. Results are appended
 * to selectResults, which is never cleared, so each successful load adds one more entry.
 */
package unnamed;

import android.app.Activity;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceListBean;
import com.quavador.dca.entity.device.DeviceTypeBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SelectDevicePresenter extends BasePresenterImpl<SelectDeviceContract.View2> implements SelectDeviceContract.Presenter {
    private List<SelectDeviceResult> selectResults = new ArrayList<>();
    private List<DeviceListBean> deviceList = new ArrayList<>();
    private Activity activity;

    public SelectDevicePresenter(SelectDeviceContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
        // With no network, no request is made and the view receives no data.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, activity.getString(R.string.str_net_err));
            return;
        }
        Call deviceTypeList = DcaSdk.getDeviceManager().getDeviceTypeList(new Callback<List<DeviceTypeBean>>() {
            @Override
            public void onSuccess(List<DeviceTypeBean> deviceTypeBeans) {
                if(deviceTypeBeans != null) {
                    for (DeviceTypeBean deviceTypeBean : deviceTypeBeans) {
                        if (deviceTypeBean.getProductConfig() != null && deviceTypeBean.getProductConfig() != null && deviceTypeBean.getProductConfig().getScope() != null) {
                            deviceTypeBean.getProductConfig().getScope().isDevice_info();
                        }

                    }
                    LogUtil.d("SelectDevicePresenter","onSuccess: " + deviceTypeBeans.toString());
                    // All types go into a single result with an empty first argument; a null
                    // response adds nothing and the view is not updated.
                    selectResults.add(new SelectDeviceResult("", deviceTypeBeans));
                    if (view != null) {
                        view.setData(selectResults);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.d("SelectDevicePresenter","onFailure: " + errCode + " " + errMsg);
                if (view != null) {
                    ToastUtils.show(activity, errMsg);
                }
            }
        });
        // The handle is stored only when the SDK returned one.
        if(deviceTypeList != null) {
            calls.add(deviceTypeList);
        }
    }


}
