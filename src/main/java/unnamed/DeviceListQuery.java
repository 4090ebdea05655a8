/*
 * Fetches the user's device list through the SDK device manager, turns the JSON reply into
 * DeviceBean objects and reports to a Callback on the main thread. The success and the
 * network-failure paths both repost through a Handler bound to the main looper, so callers can
 * touch views directly. Each device's appId is matched against the product configs from
 * ProductConfigCache to attach its standard type. The returned okhttp Call can be kept by the
 * caller to cancel the request.
 */
package unnamed;

import android.os.Handler;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListQuery {
    /**
     * Created with the instance, so AppContext must already hold a context before a
     * DeviceListQuery is constructed.
     */
    private Handler mainHandler = new Handler(AppContext.get().getContext().getMainLooper());
    public Call innerQueryDevices(final Callback<List<DeviceBean>> callback) {
        return DcaSdk.getDeviceManager().queryDevice(new DcaListener() {
            @Override
            public void onResult(final int code, final String body) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 is parsed; any other code goes to onFailure with the raw
                        // body as the message.
                        if (code == 200) {
                            try {
                                JSONObject obj = new JSONObject(body);
                                // A missing errId reads as -1, so only an explicit errId of 0
                                // counts as success.
                                if (obj.optInt("errId", -1) == 0) {
                                    JSONArray ary = obj.getJSONObject("result").getJSONArray("devices");
                                    List<DeviceBean> list = new ArrayList<>();
                                    for (int i = 0; i < ary.length(); i++) {
                                        JSONObject dObj = ary.getJSONObject(i);
                                        DeviceBean db = new DeviceBean();
                                        // getString throws JSONException on a missing key, which
                                        // aborts the whole list and reports onFailure(-1, ...)
                                        // rather than skipping one device.
                                        db.setDeviceName(dObj.getString("deviceName"));
                                        db.setDeviceType(dObj.getString("deviceType"));
                                        db.setDeviceAlias(dObj.getString("deviceAlias"));
                                        JSONObject dInfo = dObj.getJSONObject("deviceInfo");
                                        if (dInfo.has("productId")) {//产品Id
                                            db.setProductId(dInfo.getString("productId"));
                                        }
                                        // A device reaches the list only inside this branch, so
                                        // entries whose deviceInfo has no appId are parsed but
                                        // left out of the result.
                                        if (dInfo.has("appId")) {
                                            String rAppId = dInfo.getString("appId");
                                            List<StandardDeviceTypeBean> standardDeviceTypeBeans = ProductConfigCache.getProductConfig();
                                            if (standardDeviceTypeBeans != null) {
                                                for (StandardDeviceTypeBean sb : standardDeviceTypeBeans) {
                                                    // The first config with an equal appId wins; with no
                                                    // match, or no cached configs, the device is still
                                                    // added but has no standard type.
                                                    if (sb.getAppId().equals(rAppId)) {
                                                        db.setStandardDeviceTypeBean(sb);
                                                        break;
                                                    }
                                                }
                                            }

                                            list.add(db);
                                        }


                                    }
                                    callback.onSuccess(list);
                                } else {
                                    // Reports the server's own error; for example
                                    // {"errId":5,"errMsg":"x"} becomes onFailure(5, "x").
                                    callback.onFailure(Integer.parseInt(obj.optString("errId", "-1")), obj.optString("errMsg", ""));
                                }
                            } catch (JSONException e) {
                                // Any malformed field or missing object is reported as code -1
                                // with the parser's message.
                                callback.onFailure(-1, e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            callback.onFailure(code, body);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport errors also use code -1, the same code used for JSON errors.
                        callback.onFailure(-1, e.getMessage());
                    }
                });
            }
        });
    }
}
