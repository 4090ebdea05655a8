/*
 * Codec that Base64-encodes its third argument's text joined with the runtime class name of its
 * first argument.
 */
package com.jaltalor.platform.encode;

import android.util.Base64;

import com.jaltalor.platform.codec.Codec;

public class TaggedBase64Codec implements Codec {
    @Override
    public String apply(Object... args) {
        if (args[0] == null) {
            return null;
        }
        if (args[1] == null) {
            return null;
        }
        // Example: args[2] "42" with a String in args[0] encodes "___42___java.lang.String".
        String text = "___" + args[2].toString() + "___" + args[0].getClass().getName();
        try {
            return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
