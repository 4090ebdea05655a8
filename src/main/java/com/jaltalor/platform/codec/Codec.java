/*
 * Common contract for the encoders: one variadic apply call that returns a string.
 */
package com.jaltalor.platform.codec;

public interface Codec {
    String apply(Object... args);
}
