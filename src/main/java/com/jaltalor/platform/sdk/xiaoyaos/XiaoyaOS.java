/*
 * Declares the entry points of an optional OS component and finds its implementation when
 * ImplHolder is loaded, by instantiating a class by name. Callers check ImplHolder.isAvailable
 * before use. A voice listener receives recognized text, and TokenRefreshListener supplies a token
 * refresh that reinitializes the SDK.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.sdk.checker.ApiChecker;

@Keep
public interface XiaoyaOS {
    class ImplHolder {
        /**
         * impl is checked for null before every use shown here, so a missing implementation is
         * treated as unavailable rather than failing.
         */
        public static XiaoyaOS impl = (XiaoyaOS) ClassInstantiator.instantiate("com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOSImpl");

        public static boolean isAvailable() {
            // Both an implementation and a passing ApiChecker check are required.
            return impl != null && ApiChecker.ApiCheckerHolder.check();
        }
    }

    void initSDK(Context context, String appKey, String appSecret, String packageType, String customId);

    void startOSActivity(Activity activity, String[] features);

    void startOSFloatActivity(Activity activity, int requestCode, String[] features);

    void setVoiceListener(VoiceListener listener);

    @Keep
    interface VoiceListener {
        void updateToken();

        void onResult(String text, boolean isLast);
    }

    abstract class TokenRefreshListener implements VoiceListener {
        @Override
        public void updateToken() {
            Logger.debugValues("XiaoyaOS", "updateToken()");
            if (ImplHolder.impl != null) {
                Application context = AppContext.getApplication();
                AppInfo info = AppInfo.getInstance(context);
                ImplHolder.impl.initSDK(context, info.getAppKey(), info.getSecret(), info.getChannel(), InstallationId.getInstallationId(context));
            }
        }
    }
}
