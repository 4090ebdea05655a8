/*
 * Gives the host application static entry points into the platform. It registers the login and
 * music player activity classes with NavigationHelper, forwards SDK event messages to a
 * BusObservable callback, runs GET requests through the API service, clears the session and
 * broadcasts a logout message, and reads the nickname and avatar URL from the cached profile.
 */
package com.jaltalor.platform.flavor;

import android.app.Activity;
import android.support.annotation.Keep;

import com.jaltalor.platform.http.ApiHolder.ApiService;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.sdk.event.SdkMessage;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.functions.Action1;

/**
 * Desc: For Application routine
 */
@Keep
public class CommonFlavor {
    public static void setLoginClass(Class<? extends Activity> loginClass) {
        NavigationHelper.setFallbackActivityClass(loginClass);
    }

    public static void setMusicPlayerClass(Class<? extends Activity> playerClass){
        NavigationHelper.setMusicPlayerActivityClass(playerClass);
    }

    /**
     * Subscribes to SdkMessage events of the given type and passes only each message's code to the
     * callback. The returned Subscription lets the caller end the subscription.
     */
    public static Subscription toObservable(int eventType, final BusObservable bus) {
        return EventTracker.getInstance().observe(eventType, SdkMessage.class)
                .subscribe(new Action1<SdkMessage>() {
                    @Override
                    public void call(SdkMessage message) {
                        bus.onCall(message.getCode());
                    }
                });
    }

    /**
     * Callback that receives just the integer code of each SdkMessage; the Keep annotation stops
     * code shrinking from removing or renaming it.
     */
    @Keep
    public interface BusObservable {
        void onCall(int code);
    }

    public static Subscription get(String uri, Observer<String> observer) {
        // Sends the request for the given URI and gives the observer to subscribeOnMainUI, which
        // returns the Subscription.
        return ApiService.getInstance().get(uri).subscribeOnMainUI(observer);
    }

    public static void exitLogin() {
        // The session is cleared before the message is posted, so handlers that react to it
        // already see a cleared cache.
        UserCache.getInstance().clearSession();
        // A callback registered through toObservable with event type 1 receives code 4 from this
        // post.
        EventTracker.getInstance().post(1, new SdkMessage(4, null));
    }

    /**
     * Returns null when no profile is cached.
     */
    public static String getUserName(){
        UserProfile profile = UserCache.getInstance().getProfile();
        if (profile != null) {
            return profile.getNickname();
        }
        return null;
    }

    /**
     * Returns null when no profile is cached.
     */
    public static String getUserAvatarUrl(){
        UserProfile profile = UserCache.getInstance().getProfile();
        if (profile != null) {
            return profile.getAvatarUrl();
        }
        return null;
    }
}
