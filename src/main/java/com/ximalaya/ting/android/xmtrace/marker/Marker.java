/*
 * Declares an empty interface; implementing it only adds a type.
 */
package com.ximalaya.ting.android.xmtrace.marker;

public interface Marker {
}
