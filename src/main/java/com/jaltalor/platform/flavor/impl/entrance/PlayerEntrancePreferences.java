/*
 * Keeps the registered PlayerEntrance class in memory and stores its name in a private
 * SharedPreferences file, so the choice survives a process restart. It also writes the
 * push-all-button switch and forwards the title flag to a static field of CommonTitleView.
 */
package com.jaltalor.platform.flavor.impl.entrance;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.platform.sdk.config.PlayerEntrance;
import com.jaltalor.platform.ui.view.CommonTitleView;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;

public class PlayerEntrancePreferences {
    private static PlayerEntrancePreferences instance;
    private Class entranceClass;
    private boolean enabled = true;
    private boolean titleFlagValue = true;

    /**
     * Lazily creates the single instance from the application context on the first call; all later
     * calls share it.
     */
    public static PlayerEntrancePreferences getInstance() {
        if (instance == null) {
            instance = new PlayerEntrancePreferences(AppContext.getApplication());
        }
        return instance;
    }

    private final SharedPreferences prefs;

    private PlayerEntrancePreferences(Context context) {
        prefs = context.getSharedPreferences("jaltalorWiFiPreference", Context.MODE_PRIVATE);
    }

    public void setShowPushAllButton(boolean show) {
        prefs.edit().putBoolean("showViewPushAllButton", show).commit();
    }

    /**
     * A null class clears both the cached field and the stored name; otherwise the fully qualified
     * name is stored. commit() writes synchronously before returning.
     */
    public <T extends PlayerEntrance> void setPlayerEntrance(Class<T> entrance) {
        entranceClass = entrance;
        Logger.traceValuesQuietly("PlayerEntranceImpl setPlayerEntrance()", entrance, null != entrance ? entrance.getName() : "null");
        if (null == entrance) prefs.edit().remove("playerEntranceClazz").commit();
        else prefs.edit().putString("playerEntranceClazz", entrance.getName()).commit();
    }

    /**
     * The cached class wins. If there is none, the stored name is resolved with Class.forName, and
     * an absent name or a class that cannot be loaded gives null. The loaded class is not put back
     * into the cache, so each call after a restart resolves it again.
     */
    public <T extends PlayerEntrance> Class<T> getPlayerEntrance() {
        Logger.traceValuesQuietly("PlayerEntranceImpl getPlayerEntrance()", entranceClass, null != entranceClass ? entranceClass.getName() : "null");
        if (null != entranceClass) return entranceClass;
        String classPath = prefs.getString("playerEntranceClazz", null);
        Logger.traceValuesQuietly("PlayerEntranceImpl getPlayerEntrance() mmm", classPath);
        if (null == classPath) return null;
        try {
            return (Class<T>) Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            Logger.debugValues("PreferenceTag", "getPlayerEntrance()", e);
            return null;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCommonTitleFlag(boolean flag) {
        CommonTitleView.autoHideMoreButton = flag;
    }

}
