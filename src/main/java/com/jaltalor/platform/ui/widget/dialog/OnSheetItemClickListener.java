/*
 * Receives the ActionSheet itself as o and the clicked row's position.
 */
package com.jaltalor.platform.ui.widget.dialog;

/**
 * ActionSheet 选项点击回调；position 为选项下标，取消为 -1
 */
public interface OnSheetItemClickListener {
    void onItemClick(Object o, int position);
}
