/*
 * Parses a long, returning defaultValue for null, non-numeric or out-of-range text.
 */
package com.jaltalor.platform.xiaoyaos;

public class NumberUtils {

    public static long parseLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
