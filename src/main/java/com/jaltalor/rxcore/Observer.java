/*
 * Adds nothing to rx.Observer and only gives it a local type.
 */
package com.jaltalor.rxcore;

public interface Observer<T> extends rx.Observer<T> {
}
