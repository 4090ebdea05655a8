/*
 * Codec that Base64-encodes the text form of its third argument, returning null when either of the
 * first two arguments is null.
 */
package com.jaltalor.platform.encode;

import android.util.Base64;

import com.jaltalor.platform.codec.Codec;

public class Base64Codec implements Codec {
    @Override
    public String apply(Object... args) {
        if (args[0] == null) {
            return null;
        }
        if (args[1] == null) {
            return null;
        }
        // Base64.DEFAULT inserts line breaks, including one at the end, and getBytes uses the
        // default charset.
        String text = args[2].toString();
        try {
            return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
