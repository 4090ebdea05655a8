package com.quavador.dca;

/**
 * Hosts of the device cloud. DcaSdk's server setting sends every request to another host.
 */
public class DcaConstants {

    // DUI gateway: /dcas/v1, /store, /account-link/v1 and the h5 pages
    public static final String API_PREFIX = "https://m.duiopen.com";
    // the app's own server: /mobile-app/api
    public static final String APP_SERVER_BASE_URL = "https://app.voice-platform.example";
    // hifi and source content: /apis
    public static final String CONTENT_BASE_URL = "https://content.voice-platform.example";

    public static final String SKILL_STORE_URL = API_PREFIX + "/h5/skillStore?userId=%userId%&productId=%productId%&deviceId=%deviceId%";
    public static final String PRODUCT_SKILL_URL = API_PREFIX + "/h5/productSkill?productId=%productId%&productVersion=%productVersion%&aliasKey=%aliasKey%";
    public static final String SKILL_TEST_URL = API_PREFIX + "/h5/skillTest?userId=%userId%&productId=%productId%&deviceId=%deviceId%";
}
