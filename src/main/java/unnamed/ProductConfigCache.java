/*
 * Loads the product configurations from the local DeviceTypeDao table on first use, converts them
 * to StandardDeviceTypeBean and keeps them in static fields until clear is called. Only the config
 * JSON in the last row returned by selectAll is parsed. getDefaultProductConfig picks the entry
 * whose product type code is "GBLX" and, if it has an appId, sets that appId and secret as the
 * SDK's global credentials. After clear, the next call reloads from the database.
 */
package unnamed;

import android.text.TextUtils;

import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ProductConfigCache {

    private static List<StandardDeviceTypeBean> productConfigs;
    private static StandardDeviceTypeBean defaultProductConfig;


    public static List<StandardDeviceTypeBean> getProductConfig() {
        // Null means not loaded yet; an empty table leaves it null, so the next call queries the
        // database again.
        if (productConfigs != null) return productConfigs;
        DeviceTypeDao dao = new DeviceTypeDao(AppContext.get().getContext());
        List<DeviceTypeDb> dbs = dao.selectAll();
        List<DeviceTypeBean> deviceTypeBeans = new ArrayList<>();
        if (dbs != null && dbs.size() > 0) {
            // Gson returns null for null or empty JSON; the cache then becomes an empty list and
            // is not reloaded until clear.
            deviceTypeBeans = new Gson().fromJson(dbs.get(dbs.size() - 1).getConfig(), new TypeToken<List<DeviceTypeBean>>() {
            }.getType());
            productConfigs = new ArrayList<>();
            if (deviceTypeBeans != null) {
                for (DeviceTypeBean deviceTypeBean : deviceTypeBeans) {
                    productConfigs.add(deviceTypeBean.genStandardDeviceTypeBean());
                }
            }
        }
        return productConfigs;
    }

    public static StandardDeviceTypeBean getDefaultProductConfig() {
        // Once found, the entry is returned early, so DcaSdk.setAppId runs only on the call that
        // first finds it and again after clear.
        if (defaultProductConfig != null) return defaultProductConfig;
        List<StandardDeviceTypeBean> productConfigs = getProductConfig();
        if (productConfigs != null) {
            for (StandardDeviceTypeBean standardDeviceTypeBean : productConfigs) {
                if (standardDeviceTypeBean.getProductTypeCode().equals("GBLX")) {//固定这个
                    defaultProductConfig = standardDeviceTypeBean;
                    break;
                }
            }
        }
        if (defaultProductConfig != null && !TextUtils.isEmpty(defaultProductConfig.getAppId())) {
            DcaSdk.setAppId(defaultProductConfig.getAppId(), defaultProductConfig.getSecret());
        }
        return defaultProductConfig;
    }

    public static void clear() {
        productConfigs = null;
        defaultProductConfig = null;
    }
}
