/*
 * Contract for objects that expose a title string.
 */
package com.jaltalor.platform.media.info;

public interface Titled {
    String getTitle();
}
