/*
 * Process-wide static store for session state: the logged-in user, the selected device, the device
 * list, values handed between screens and the current theme color, all read and written through
 * static accessors. Most setters only assign. setCurrentDeviceId also updates the SDK and the MQTT
 * subscriptions, and setCurrentDeviceBean switches the SDK app credentials, picks the theme color
 * from the device's product config and triggers the Migu query. The end-to-end topic combines
 * currentUserId with the device id, so setCurrentUserId should run before setCurrentDeviceId.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.sdk.R;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.PersonalityBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dca.mqtt.MqttManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GlobalInfo {

    public static String batchListType;


    //秘钥
     public static String secret = "YOUR_SECRET";
     //设备授权后，回调的url
     public static String callbackUrl ="http://callback.example";
     //设备没有给出clientId时，设备授权用的clientId
     public static String defaultClientId = "";
     //跳转a2dp绑定时传递的typeChild
     public static String typeChild;
     //跳转声纹绑定时传递的typeSonic
     public static String typeSonic;
     //跳转推荐设备时传递的typeRecommend
     public static String typeRecommend;
     //跳转扫一扫界面，返回的结果
     public static String typeCustom;
     //用户信息
    private static UserInfo currentUserInfo;
    //配网信息
    private static BluetoothDevice networkConfigInfo;
    //用户id
    private static String currentUserId;
    //正在使用的设备id
    private static String currentDeviceId;
    /**
     * Starts as the placeholder "last" rather than null until setLastDeviceId replaces it.
     */
    private static String lastDeviceId = "last";
    // 正在使用的设备
    private static DeviceBean currentDeviceBean;
    // 用户所有的设备信息
    public static List<DeviceBean> devList;
    // 升级通知
    private static UpgradeDataBean upgradeDataBean;
    //  配网方式
    public static int networkingMode = 1;
    //选过的设备
    public static StandardDeviceTypeBean selectedDevice;

    //  主页面设备详情  的操作
    private static List<OperateItem> listOperate = new ArrayList<>();

    //  主页面设备详情  获取的声明信息
    private static List<String> listClaim = new ArrayList<>();

    private static String currWebSocketDeviceId;

    private static String currTag = "home";

    /**
     * Shared Glide options: a placeholder while loading and on error, a circle crop, and every
     * variant cached on disk.
     */
    private static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.img_load2)
            .error(R.drawable.img_load2)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    //启动、登录后：没有绑定设备的用户先去添加设备（欢迎页）
    public static boolean isBindDeviceRequired;
    //欢迎页隐藏儿童相关的入口
    public static boolean hideChildEntries;
    public static boolean showFloat;
    public static boolean enabled;
    public static String  repeatName;
    public static String repeatEnd;
    //当前主题色
    public static String themeColor = ThemeConstants.DEFAULT_THEME_COLOR;

    public static UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public static void setCurrentUserInfo(UserInfo currentUserInfo) {
        GlobalInfo.currentUserInfo = currentUserInfo;
    }

    public static BluetoothDevice getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public static void setNetworkConfigInfo(BluetoothDevice networkConfigInfo) {
        GlobalInfo.networkConfigInfo = networkConfigInfo;
    }

    public static String getBatchListType() {
        return batchListType;
    }

    public static void setBatchListType(String batchListType) {
        GlobalInfo.batchListType = batchListType;
    }
    public static String getRepeatName() {
        return repeatName;
    }

    public static void setRepeatName(String repeatName) {
        GlobalInfo.repeatName = repeatName;
    }
    public static String getRepeatEnd() {
        return repeatEnd;
    }

    public static void setRepeatEnd(String repeatEnd) {
        GlobalInfo.repeatEnd = repeatEnd;
    }
    /**
     * setCurrentDeviceId reads this value to build the end-to-end MQTT topic, so it must be set
     * first.
     */
    public static void setCurrentUserId(String userId) {
        LogUtil.i("GlobalInfo", "setCurrentUserId : " + userId);
        currentUserId = userId;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }


    /**
     * Besides storing the id, this pushes it to DcaSdk, connects MQTT on topic "app_<deviceId>",
     * subscribes to "app_<userId>_<deviceId>" and asks the device manager for its state. For
     * example, user u1 and device d9 give topics app_d9 and app_u1_d9; a null id is concatenated
     * as the text "null".
     */
    public static void setCurrentDeviceId(String currentDeviceId) {
        GlobalInfo.currentDeviceId = currentDeviceId;
        DcaSdk.setCurrentDeviceId(GlobalInfo.currentDeviceId);
        Log.i("GlobalInfo", "mqtt connectAndSubscribe :" + "app_" + GlobalInfo.currentDeviceId);
        MqttManager.getInstance().connectAndSubscribe("app_" + GlobalInfo.currentDeviceId);
        MqttManager.getInstance().subscribeEndToEndTopic("app_" + currentUserId + "_" + GlobalInfo.currentDeviceId);

        //从设备中获取
        DcaSdk.getDeviceManager().getDeviceState(new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    public static String getCurrentDeviceId() {
        return currentDeviceId;
    }

    public static String getLastDeviceId() {
        return lastDeviceId;
    }

    public static void setLastDeviceId(String lastDeviceId) {
        GlobalInfo.lastDeviceId = lastDeviceId;
    }

    public static DeviceBean getCurrentDeviceBean() {
        return currentDeviceBean;
    }

    /**
     * Picks the SDK credentials and the theme color from the device's standard type, then sends
     * the Migu query with the resulting appId.
     */
    public static void setCurrentDeviceBean(DeviceBean currentDeviceBean) {
        GlobalInfo.currentDeviceBean = currentDeviceBean;
        Log.i("GlobalInfo", "setCurrentDeviceBean : " + currentDeviceBean);
        // Falls back to the SDK's global appId when there is no bean or no standard type, so the
        // Migu query gets that one instead.
        String appId = DcaSdk.getAppId();
        if (currentDeviceBean != null && currentDeviceBean.getStandardDeviceTypeBean() != null) {
            appId = currentDeviceBean.getStandardDeviceTypeBean().getAppId();
            DcaSdk.setDeviceAppId(currentDeviceBean.getStandardDeviceTypeBean().getAppId(), currentDeviceBean.getStandardDeviceTypeBean().getSecret());
            Log.d("GlobalInfo", "setCurrentDeviceBean : " + currentDeviceBean.getStandardDeviceTypeBean().toString());

            // With an odm config and a product type code other than "DS", the personality subColor
            // is used if it is non-empty, otherwise the default. In every other case the default
            // is used when a product config exists or the odm config is absent. So a "DS" device
            // with an odm config and no product config keeps the previous theme color.
            if (currentDeviceBean.getStandardDeviceTypeBean().getOdmConfig() != null && !"DS".equals(currentDeviceBean.getStandardDeviceTypeBean().getProductTypeCode())) {
                PersonalityBean mPersonalityBean = currentDeviceBean.getStandardDeviceTypeBean().getOdmConfig().getPersonality();
                if (mPersonalityBean != null && !TextUtils.isEmpty(mPersonalityBean.getSubColor())) {
                    String subColor = mPersonalityBean.getSubColor();
                    Log.d("GlobalInfo", "setCurrentDeviceBean subColor : " + subColor);
                    setThemeColor(subColor,3);
                } else {
                    setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,4);
                }
            } else if (currentDeviceBean.getStandardDeviceTypeBean().getProductConfig() != null || currentDeviceBean.getStandardDeviceTypeBean().getOdmConfig() == null) {
                setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,5);
            }
        } else {
            // With no bean or no standard type, the default theme is applied and the SDK device
            // credentials are cleared.
            setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,6);
            DcaSdk.setDeviceAppId(null,null);
        }

        // Reads the stored currentUserId and currentDeviceId rather than fields of this bean;
        // MiguManager sends the query at most once per process after it has been published.
        MiguManager.getInstance().sendQueryMigu(appId,currentUserId,currentDeviceId);
    }

    public static List<DeviceBean> getDevList() {
        return devList;
    }

    /**
     * Appends a placeholder "add new device" entry to the caller's own list before storing it, so
     * the stored list is that same object and holds one more entry than the fetched devices. A
     * null list throws NullPointerException before anything is stored.
     */
    public static void setDevList(List<DeviceBean> devList) {
        devList.add(new DeviceBean("1","No_device_added","添加新设备","-1"));
        GlobalInfo.devList = devList;
    }

    public static int getNetworkingMode() {
        return networkingMode;
    }

    public static void setNetworkingMode(int networkingMode) {
        GlobalInfo.networkingMode = networkingMode;
    }

    public static StandardDeviceTypeBean getSelectDevic() {
        return selectedDevice;
    }

    public static void setSelectDevic(StandardDeviceTypeBean selectedDevice) {
        GlobalInfo.selectedDevice = selectedDevice;
    }

    public static UpgradeDataBean getUpgradeDataBean() {
        return upgradeDataBean;
    }

    public static void setUpgradeDataBean(UpgradeDataBean data) {
        upgradeDataBean = data;
    }

    public static List<OperateItem> getListOperate() {
        return listOperate;
    }

    public static void setListOperate(List<OperateItem> listOperate) {
        GlobalInfo.listOperate = listOperate;
    }

    public static List<String> getListClaim() {
        return listClaim;
    }

    public static void setListClaim(List<String> listClaim) {
        GlobalInfo.listClaim = listClaim;
    }

    public static boolean getShowFloat(){
        return showFloat;
    }

    public static void setShowFloat(boolean isShow){
        showFloat = isShow;
    }

    public static String getCurrWebSocketDeviceId() {
        return currWebSocketDeviceId;
    }

    public static void setCurrWebSocketDeviceId(String currWebSocketDeviceId) {
        GlobalInfo.currWebSocketDeviceId = currWebSocketDeviceId;
    }

    public static String getCurrTag() {
        return currTag;
    }

    public static void setCurrTag(String currTag) {
        GlobalInfo.currTag = currTag;
    }

    public static RequestOptions getOptions() {
        return options;
    }

    public static String getThemeColor() {
        return themeColor;
    }

    /**
     * type is only written to the log, to tell which call site set the color; it does not affect
     * the stored value.
     */
    public static void setThemeColor(String themeColor,int type) {
        Log.d("GlobalInfo", "setThemeColor : " + themeColor+" ,type = "+type);
        GlobalInfo.themeColor = themeColor;
    }

    public static String getTypeChild() {
        return typeChild;
    }

    public static void setTypeChild(String typeChild) {
        GlobalInfo.typeChild = typeChild;
    }

    public static String getTypeSonic() {
        return typeSonic;
    }

    public static void setTypeSonic(String typeSonic) {
        GlobalInfo.typeSonic = typeSonic;
    }

    public static String getTypeRecommend() {
        return typeRecommend;
    }

    public static void setTypeRecommend(String typeRecommend) {
        GlobalInfo.typeRecommend = typeRecommend;
    }

    public static String getTypeCustom() {
        return typeCustom;
    }

    public static void setTypeCustom(String typeCustom) {
        GlobalInfo.typeCustom = typeCustom;
    }

    /**
     * 清空所有关联设备的信息
     */
    public static void clearAllDeviceInfo() {
        // lastDeviceId and devList are left as they are, and unlike setCurrentDeviceBean(null) no
        // Migu query is sent.
        Log.i("GlobalInfo", "clearAllDeviceInfo");
        currentDeviceId = null;
        currentDeviceBean = null;
        DcaSdk.setDeviceAppId(null,null);
        setThemeColor(ThemeConstants.DEFAULT_THEME_COLOR,12);
    }
}
