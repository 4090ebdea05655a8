/*
 * One-method conversion contract; PlaylistBuilder applies it to each list item.
 */
package com.jaltalor.platform.util;

/**
 * 把一种对象转换为另一种
 */
public interface Converter<F, T> {
    T convert(F from);
}
