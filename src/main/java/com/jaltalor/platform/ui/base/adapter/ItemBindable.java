/*
 * Implemented by item views; BaseListAdapter calls bind with each position and its item.
 */
package com.jaltalor.platform.ui.base.adapter;

/**
 * item数据绑定
 */
public interface ItemBindable<T> {

    void bind(int index, T data);
}
