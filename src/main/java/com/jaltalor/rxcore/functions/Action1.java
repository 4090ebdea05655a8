/*
 * Re-exposes RxJava's Action1 under this library's package and adds no members.
 */
package com.jaltalor.rxcore.functions;

public interface Action1<T> extends rx.functions.Action1<T> {
}
