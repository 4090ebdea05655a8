/*
 * Validates ids: true only for text that, after trimming, parses to a long greater than zero.
 */
package com.jaltalor.platform.util;

/**
 * 平台 id 是正的长整数
 */
public class IdParser {

    public static boolean isValid(String id) {
        try {
            return id != null && Long.parseLong(id.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
