/*
 * Stores a list of strings in the SharedPreferences file SharedPrefsStrList as flat entries. A
 * count goes under key + "size" and each element goes under key + index. saveStringList clears the
 * old entries first, getStringList reads them back in order, and every single write commits at
 * once.
 */
package com.jaltalor.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PrefsStringList {

    private static final String NAME = "SharedPrefsStrList";
    private static final String SIZE = "size";

    private static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A null list leaves stored data untouched, while an empty list clears it and stores size 0.
     * Example: key "tags" with ["x","y"] writes "tagssize"=2, "tags0"="x" and "tags1"="y".
     */
    public static void saveStringList(Context context, String key, List<String> value) {
        if (value == null) {
            return;
        }
        // Clearing first removes index entries beyond the new size, which would otherwise stay in
        // the file.
        clearStringList(context, key);
        int size = value.size();
        putInt(context, key + SIZE, size);
        for (int i = 0; i < size; i++) {
            putString(context, key + i, value.get(i));
        }
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Never returns null. With no stored count the list is empty, and a missing element entry
     * comes back as null.
     */
    public static List<String> getStringList(Context context, String key) {
        List<String> list = new ArrayList();
        int size = getInt(context, key + SIZE, 0);
        for (int i = 0; i < size; i++) {
            list.add(getString(context, key + i, null));
        }
        return list;
    }

    public static void clearStringList(Context context, String key) {
        // The stored count tells how many index entries to remove. With no count, nothing is
        // removed.
        int size = getInt(context, key + SIZE, 0);
        if (size == 0) {
            return;
        }
        remove(context, key + SIZE);
        for (int i = 0; i < size; i++) {
            remove(context, key + i);
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

}
