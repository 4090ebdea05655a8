/*
 * Told which item was picked in a popup and its index.
 */
package com.jaltalor.platform.ui.widget.listener;

/**
 * 弹窗中的某一项被选中
 */
public interface OnPopupItemSelectListener {
    void onItemSelected(Object item, int index);
}
