package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app. putValue/getValue go to the user's file, which clear() empties on
 * log-out; putValueForever/getValueForever go to a file that clear() leaves.
 */
public class SpUtils {
    private static final String FILE = "companion_sp";
    private static final String FILE_FOREVER = "companion_sp_forever";

    public static void putValue(Context context, String key, Object value) {
        put(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, value);
    }

    public static <T> T getValue(Context context, String key, T defValue) {
        return get(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, defValue);
    }

    public static void putValueForever(Context context, String key, Object value) {
        put(context.getSharedPreferences(FILE_FOREVER, Context.MODE_PRIVATE), key, value);
    }

    public static <T> T getValueForever(Context context, String key, T defValue) {
        return get(context.getSharedPreferences(FILE_FOREVER, Context.MODE_PRIVATE), key, defValue);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(SharedPreferences sp, String key, T defValue) {
        Object value = sp.getAll().get(key);
        if (value == null || (defValue != null && !defValue.getClass().isInstance(value))) {
            return defValue;
        }
        return (T) value;
    }
}
