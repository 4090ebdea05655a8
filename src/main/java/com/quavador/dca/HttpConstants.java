package com.quavador.dca;

import android.text.TextUtils;

/**
 * Web pages of the skill center, smart home, dialogue records and custom Q&A, with the placeholders
 * %userId% %productId% %deviceId% %productVersion% %aliasKey% that the pages' loaders fill in.
 */
public class HttpConstants {

    // the pages come from the SDK's server setting where one is given, as its calls do (DcaSdk)
    private static final String H5 = (TextUtils.isEmpty(DcaSdk.getServer()) ? DcaConstants.API_PREFIX : DcaSdk.getServer()) + "/h5/";
    private static final String QUERY = "?userId=%userId%&productId=%productId%&deviceId=%deviceId%";

    public static final String SMART_HOME_SKILL_URL = H5 + "smartHome" + QUERY;
    public static final String SMART_HOME_DEVICE_URL = H5 + "smartHome/devices" + QUERY;
    public static final String DIALOG_URL = H5 + "dialog" + QUERY;
    public static final String QA_CREATE_URL = H5 + "qa/create" + QUERY;
    public static final String QA_URL = H5 + "qa" + QUERY;
    public static final String SKILL_HOME_WEB_URL = H5 + "skill/";
    public static final String SKILL_SEARCH_URL = SKILL_HOME_WEB_URL + "searchSkill" + QUERY + "&productVersion=%productVersion%&aliasKey=%aliasKey%&q=";
    public static final String SKILL_UNINSTALL_URL = SKILL_HOME_WEB_URL + "uninstall";
}
