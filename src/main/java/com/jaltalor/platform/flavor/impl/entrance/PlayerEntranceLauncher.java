/*
 * Decides whether a player-entrance click is handled by the PlayerEntrance class registered in
 * PlayerEntrancePreferences.
 */
package com.jaltalor.platform.flavor.impl.entrance;

import android.app.Activity;

import com.jaltalor.platform.sdk.config.PlayerEntrance;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

public class PlayerEntranceLauncher implements ActivityPredicate {
    @Override
    public boolean accept(Activity activity) {
        Class<PlayerEntrance> playerEntrance = PlayerEntrancePreferences.getInstance().getPlayerEntrance();
        Logger.traceValuesQuietly("PlayerEntranceImpl onPlayerEntranceClick()", activity, playerEntrance);
        // A fresh instance is built through the public no-argument constructor on every call. A
        // null class returns false, and any exception from construction or the callback is logged
        // and also yields false.
        try {
            return null != playerEntrance && playerEntrance.getConstructor().newInstance().onPlayerEntranceClick(activity);
        } catch (Exception e) {
            Logger.debugValues("PlayerEntranceImpl", "onPlayerEntranceClick()", activity, e);
            return false;
        }
    }
}
