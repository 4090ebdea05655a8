/*
 * Empty subinterface of Marker that adds no methods, only a narrower type.
 */
package com.ximalaya.ting.android.xmtrace.marker;

public interface TraceMarker extends Marker{
}
