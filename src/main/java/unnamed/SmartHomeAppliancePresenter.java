/*
 * Loads the current device's smart-home appliances and tells the view which state to show. getData
 * shows loading and queries by the current device's product id. Each callback is posted to
 * handler, so the view is touched on the thread that built the presenter. A reply shows the list
 * only when code is 200, errId is 0 and the result parses into a non-empty appliance list. Every
 * other reply, including one that throws while parsing, shows the no-data view.
 */
package unnamed;

import android.os.Handler;

import com.quavador.companionapp.module.device.bean.Appliances;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class SmartHomeAppliancePresenter extends BasePresenterImpl<SmartHomeApplianceContract.AppliancesListView> implements SmartHomeApplianceContract.AppliancesListPresenter {


    /**
     * A Handler made with no arguments uses the Looper of the constructing thread and throws if
     * that thread has none.
     */
    private Handler handler = new Handler();

    public SmartHomeAppliancePresenter(SmartHomeApplianceContract.AppliancesListView mView) {
        super(mView);
    }

    @Override
    public void getData() {
        if(mView != null) {
            mView.showLoadingDialog("");
        }
        Call call = DcaSdk.getSmartHomeManager().queryAllSmartHomeAppliance(GlobalInfo.getCurrentDeviceBean().getProductId(), new DcaListener() {

            @Override
            public void onResult(int code, String s) {
                handler.post(()->{
                    try {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (code == 200) {
                                JSONObject re = new JSONObject(s);
                                if (re.getInt("errId") == 0) {
                                    JSONObject result = re.optJSONObject("result");
                                    // result comes from optJSONObject, so a missing "result" key
                                    // leaves it null; toString then throws, and the catch shows
                                    // the no-data view.
                                    List<Appliances.AppliancesBean> listDevice = new Gson().fromJson(result.toString(), Appliances.class).getAppliances();
                                    if (listDevice != null && listDevice.size() > 0) {
                                        mView.showSettingView();
                                        mView.refreshRecycleView(listDevice);
                                    } else {
                                        mView.showNoDataView();
                                    }
                                } else {
                                    mView.showNoDataView();
                                }
                            } else {
                                mView.showNoDataView();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showNoDataView();
                    }
                });

            }

            @Override
            public void onFailure(IOException e) {
                // An IO failure only dismisses loading; unlike the error replies above, it does
                // not switch to the no-data view.
                handler.post(()->{
                    e.printStackTrace();
                    if(mView != null) {
                        mView.dismissLoadingDialog();
                    }
                });
            }
        });

        if(call != null) {
            calls.add(call);
        }
    }
}
