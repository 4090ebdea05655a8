/*
 * Callback contract returning an Object for a given int argument.
 */
package com.ximalaya.ting.android.xmtrace.provider;

public interface ValueProvider {
    Object get(int model);
}
