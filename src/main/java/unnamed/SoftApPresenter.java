/*
 * Shows the phone's current Wi-Fi network and nearby networks on a soft-AP setup view. getData
 * runs doBusiness first, which fetches the shared SoftApLinkManager and passes the connected SSID,
 * or an empty name and a toast, to the view. It then starts a scan, whose results getWifiList
 * reads back later. doBusiness assigns softApLinkManager, so it must run before startScanNetwork
 * or getWifiList. detach cancels pending Retrofit calls before the base detach runs.
 */
package unnamed;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SoftApPresenter extends BasePresenterImpl<SoftApContract.SoftApViewApi> implements SoftApContract.SoftApPresenterApi {
    private final static String TAG = "ha";
    private Activity activity;
    private SoftApLinkManager softApLinkManager;
    private List<Call> calls = new ArrayList<>();
    private boolean scanEnabled = true;

    public SoftApPresenter(SoftApContract.SoftApViewApi view, Activity activity) {
        super(view);
        this.activity=activity;
    }

    @Override
    public void getData() {
        //检测wifi连接情况
        doBusiness();
        //扫描wifi
        startScanNetwork();

    }


    //扫描wifi
    @Override
    public void startScanNetwork() {
        Log.i(TAG,"startScanNetwork");
        softApLinkManager.startScan();
    }
    //获取wifi列表
    @Override
    public List<ScanResult> getWifiList(){
        List<ScanResult> list = softApLinkManager.getScanResultList();
        for (ScanResult scanResult:list){
            Log.i(TAG,"ssid : "+scanResult.SSID);
            Log.i(TAG,"level : "+scanResult.level);
        }
        return list;

    }

    //检测wifi连接情况
    public void  doBusiness(){
        // This is the only place the manager field is assigned.
        softApLinkManager = SoftApLinkManager.getInstance(AppContext.get().getContext());
        if (softApLinkManager.isWifiEnabled()) {
            boolean isConnectWifi = softApLinkManager.isWifiConnect();
            if (isConnectWifi) {
                String currentName = InputUtils.trimStr(softApLinkManager.getCurrentNetworkSSID());
                // A connected network whose trimmed SSID is empty gets the toast, but the view's
                // name is left unchanged rather than cleared.
                if (TextUtils.isEmpty(currentName)) {
                    ToastUtils.show(activity,activity.getString(R.string.device_please_connect_network));
                }else {
                    view.setWifiName(currentName);
                }
            } else {
                // Wi-Fi that is on but not connected, and Wi-Fi that is off, both clear the name
                // and show the same toast.
                view.setWifiName("");
                ToastUtils.show(activity,activity.getString(R.string.device_please_connect_network));
            }
        }else {
            view.setWifiName("");
            ToastUtils.show(activity,activity.getString(R.string.device_please_connect_network));
        }
    }

    @Override
    public void detach() {
        if (calls != null && calls.size() > 0) {
            for (Call call : calls) {
                // Null entries and calls that are already cancelled are skipped, so cancel runs
                // only on live calls.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }

        }
        super.detach();
    }

}
