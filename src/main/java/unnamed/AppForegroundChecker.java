/*
 * Reports whether the app's own process is currently in the foreground by scanning the processes
 * that ActivityManager lists.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppForegroundChecker {
    /** True when this app's process is the one the user sees. */
    public static boolean isAPPRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package counts, and the first match decides; a
            // missing service, a null list or no match all give false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
