/*
 * Re-exposes RxJava's Func1 under this library's package and adds no members.
 */
package com.jaltalor.rxcore.functions;

public interface Func1<T, R> extends rx.functions.Func1<T, R> {
}
