/*
 * Builds the voice-screen launch parameters from the session's welcome word on first use and
 * caches them; reset clears the cache so the next call reads the word again.
 */
package com.jaltalor.platform.presenter.voice;

import android.text.TextUtils;

import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;

/**
 * 打开语音界面时带的参数：取自频道配置下发的语音参数（欢迎语），频道配置更新后 reset
 */
public class VoiceLaunch {
    private static String[] launchParams;

    public static String[] getLaunchParams() {
        if (launchParams == null) {
            String welcomeWord = UserSession.getInstance(AppContext.getApplication()).getOsWelcomeWord();
            // A null or empty welcome word gives an empty array, not null.
            launchParams = TextUtils.isEmpty(welcomeWord) ? new String[0] : new String[]{welcomeWord};
        }
        return launchParams;
    }

    public static void reset() {
        launchParams = null;
    }
}
