package unnamed;

import android.content.Context;

import com.quavador.dui.account.util.PreferenceUtil;

/**
 * Key-value settings of the app, kept through PreferenceUtil. putValue/getValue go to the user's
 * file, which clear() empties on log-out; putValueForever/getValueForever go to a file that clear()
 * leaves.
 */
public class SpUtils {
    private static final String FILE = "companion_sp";
    private static final String FILE_FOREVER = "companion_sp_forever";

    public static void putValue(Context context, String key, Object value) {
        PreferenceUtil.put(context, FILE, key, value == null ? "" : value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T defValue) {
        return (T) PreferenceUtil.get(context, FILE, key, defValue);
    }

    public static void putValueForever(Context context, String key, Object value) {
        PreferenceUtil.put(context, FILE_FOREVER, key, value == null ? "" : value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValueForever(Context context, String key, T defValue) {
        return (T) PreferenceUtil.get(context, FILE_FOREVER, key, defValue);
    }

    public static void clear(Context context) {
        PreferenceUtil.clear(context, FILE);
    }
}
