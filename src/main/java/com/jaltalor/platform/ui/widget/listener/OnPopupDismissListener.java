/*
 * Told when a popup closes, with its selected item or null.
 */
package com.jaltalor.platform.ui.widget.listener;

/**
 * 弹窗关闭，item 为关闭时选中的项（没有时为 null）
 */
public interface OnPopupDismissListener {
    void onDismiss(Object item);
}
