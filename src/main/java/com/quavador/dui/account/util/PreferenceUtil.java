/*
 * Reads, writes and clears values in named private SharedPreferences files, choosing the typed
 * call from the runtime type of the value or default. Writes and clears both finish through
 * commitEditor.
 */
package com.quavador.dui.account.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceUtil {

	public static void put(Context ctx, String sp, String key, Object value) {
		SharedPreferences pref = ctx.getSharedPreferences(sp,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Other types, such as Double, are stored as their toString text; a null value stores
			// null, which the editor treats as removing the key.
			editor.putString(key, value == null ? null : value.toString());
		}
        commitEditor(editor);
	}

	private static void commitEditor(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= 9) {
            //this is the new way to save persisted-data asynchronously.
            editor.apply();
        }else {
            editor.commit();
        }
	}

	public static Object get(Context ctx, String sp, String key,
			Object defaultVaue) {
		SharedPreferences pref = ctx.getSharedPreferences(sp,
				Context.MODE_PRIVATE);
		// Only String, Integer, Boolean, Float and Long defaults read anything; a null or other
		// default returns null. A stored value of another type than the default makes the typed
		// getter throw ClassCastException.
		if (defaultVaue instanceof String) {
			return pref.getString(key, (String) defaultVaue);
		} else if (defaultVaue instanceof Integer) {
			return pref.getInt(key, (Integer) defaultVaue);
		} else if (defaultVaue instanceof Boolean) {
			return pref.getBoolean(key, (Boolean) defaultVaue);
		} else if (defaultVaue instanceof Float) {
			return pref.getFloat(key, (Float) defaultVaue);
		} else if (defaultVaue instanceof Long) {
			return pref.getLong(key, (Long) defaultVaue);
		}

		return null;
	}

	public static void clear(Context ctx, String sp) {
		SharedPreferences pref = ctx.getSharedPreferences(sp,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
        commitEditor(editor);
	}

}
