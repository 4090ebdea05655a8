/*
 * Contract for objects that expose a string key.
 */
package com.jaltalor.platform.media.info;

public interface Identifiable {
    String getKey();
}
