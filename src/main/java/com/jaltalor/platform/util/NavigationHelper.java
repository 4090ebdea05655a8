/*
 * Wraps an Activity so that back presses and fragment starts go through JaltalorActivity's helper
 * when the activity is one, and launches the music player page. startMusicPlayerActivity can be
 * taken over by the flavor's SDK launcher. Otherwise it opens the player only after PlayerManager
 * reports a current Playable and FMComponentHolder's hook does not claim the page. The static
 * fields are shared by all instances.
 */
package com.jaltalor.platform.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.component.FMComponent.FMComponentHolder;
import com.jaltalor.platform.flavor.FlavorProvider;
import com.jaltalor.platform.flavor.DataFlavor.PlaceholderFragment;
import com.jaltalor.platform.miniplayer.MiniPlayerManager;
import com.jaltalor.platform.player.audio.core.PlayableCallback;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.ui.activity.MusicPlayerActivity;
import com.jaltalor.platform.util.fragment.ActivityPredicate;

// 导航到其他页面的辅助类，简化针对FmxosActivity的判断，也用于屏蔽App层差异
public class NavigationHelper {
    private Activity activity;
    private static Class<? extends Activity> fallbackActivityClass;
    /**
     * When null, MusicPlayerActivity is launched instead.
     */
    private static Class<? extends Activity> musicPlayerActivityClass;

    public NavigationHelper(Activity activity) {
        this.activity = activity;
    }

    public static NavigationHelper wrap(Activity activity) {
        return new NavigationHelper(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void goBack() {
        // Other activities use their standard back handling.
        if (activity instanceof JaltalorActivity) {
            ((JaltalorActivity) activity).getJaltalorActivityHelper().onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }


    public void startFragment(Fragment fragment) {
        // PlaceholderFragment instances are dropped without being shown.
        if (fragment instanceof PlaceholderFragment) {
            Logger.traceValuesQuietly("NavigationHelper", "startFragment() is DataFragment");
            return;
        }
        if (activity instanceof JaltalorActivity) {
            ((JaltalorActivity) activity).getJaltalorActivityHelper().startFragment(fragment);
        } else {
            // Other activities cannot host these fragments, so the request is only logged, and
            // only while Logger is enabled.
            Logger.warnValues("NavigationHelper", "startFragment() invalid.", fragment, activity);
        }
    }

    // allowRedirect 为 true 时先交给 flavor 提供的判断，可能拦截应用内播放器的启动
    public static void startMusicPlayerActivity(final Activity activity, boolean allowRedirect) {
        if (allowRedirect) {
            Logger.debugValues("NavigationHelper", "startMusicPlayerActivity() activity", activity);
            ActivityPredicate predicate = FlavorProvider.getInstance().getSdkLauncher();
            // A predicate that accepts the activity takes over, and the in-app player is not
            // started.
            if (predicate != null && predicate.accept(activity)) {
                return;
            }
        }
        // The player page is started only from inside this callback.
        PlayerManager.getInstance(activity).fetchCurrentPlayable(new PlayableCallback() {
            @Override
            public void onSuccess(Playable playable) {
                // With no current playable there is nothing to show, so no page opens.
                if (playable == null) {
                    return;
                }
                // needOpenFMPage returning true ends the flow here without starting the player
                // activity.
                if (FMComponentHolder.impl != null && FMComponentHolder.impl.needOpenFMPage(activity)) {
                    return;
                }
                activity.startActivity(new Intent(activity,
                        musicPlayerActivityClass == null ? MusicPlayerActivity.class : musicPlayerActivityClass));
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public static void startMusicPlayerActivity(final Activity activity) {
        // This form skips the flavor redirect check.
        startMusicPlayerActivity(activity, false);
    }

    public static void setFallbackActivityClass(Class<? extends Activity> fallbackActivityClass) {
        NavigationHelper.fallbackActivityClass = fallbackActivityClass;
    }

    public static void setMusicPlayerActivityClass(Class<? extends Activity> musicPlayerActivityClass) {
        NavigationHelper.musicPlayerActivityClass = musicPlayerActivityClass;
    }

    public void openMiniPlayer() {
        MiniPlayerManager.getInstance().show(activity);
    }
}
