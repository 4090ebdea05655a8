package unnamed;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Holds the app's WeChat API (log-in, sharing); appId is the app's WeChat id and appSecret its secret for the sign-in's token, settings. */
public class WxApiManager {
    public static String appId = "";
    public static String appSecret = "";
    private static WxApiManager instance;
    private final IWXAPI wxApi;

    private WxApiManager() {
        wxApi = WXAPIFactory.createWXAPI(AppContext.get().getContext(), appId, true);
        wxApi.registerApp(appId);
    }

    public static synchronized WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
