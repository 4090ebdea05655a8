/*
 * Contract for objects that report an integer count.
 */
package com.jaltalor.platform.media.info;

public interface Countable {
    int getCount();
}
