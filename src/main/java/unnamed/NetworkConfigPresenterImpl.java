package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavador.dca.netconfig.link.LinkManager;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;
import com.quavador.dca.netconfig.link.softAp.SoftApLinkManager;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Hands the Wi-Fi name and password to the device over its link (BLE, or the device's own access
 * point), off the main thread. Then the device joins the Wi-Fi and binds itself in the cloud: the
 * app goes to its main screen; if the link fails, to the network failure screen.
 */
public class NetworkConfigPresenterImpl extends BasePresenterImpl<NetworkConfigContract.View>
        implements NetworkConfigContract.Presenter {
    private static final String TAG = "NetworkConfigPresenter";
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkConfigPresenterImpl(NetworkConfigContract.View view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void startConfigNetwork(String ssid, String pwd, BluetoothDevice dev) {
        send(BleLinkManager.getInstance(activity), dev, ssid, pwd);
    }

    @Override
    public void startConfigNetwork(String ssid, String pwd, String dev) {
        send(SoftApLinkManager.getInstance(activity), dev, ssid, pwd);
    }

    private void send(final LinkManager link, final Object dev, final String ssid, final String pwd) {
        ThreadPools.getThreadPool().execute(() -> {
            boolean ok = false;
            try {
                JSONObject config = new JSONObject()
                        .put("ssid", ssid)
                        .put("password", pwd)
                        .put("userId", GlobalInfo.getCurrentUserId());
                ok = link.connect(dev) && link.write(config.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException | RuntimeException e) {
                Log.e(TAG, "startConfigNetwork", e);
            }
            final boolean done = ok;
            mainHandler.post(() -> {
                if (view == null) {
                    return;
                }
                ARouter.getInstance().build(done ? "/companionapp/activity/MainActivity"
                        : "/device/activity/network/NetworkFailureActivity").navigation();
                activity.finish();
            });
        });
    }
}
