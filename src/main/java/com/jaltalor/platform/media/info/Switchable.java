/*
 * Contract for objects that report an enabled flag.
 */
package com.jaltalor.platform.media.info;

public interface Switchable {
    boolean isEnabled();
}
