/*
 * Finds the child's bounds in the parent's coordinates by subtracting the two window positions: a
 * child at (120, 300) inside a parent at (20, 100) gives Rect(100, 200, 100 + width, 200 +
 * height).
 */
package com.jaltalor.platform.util;

import android.graphics.Rect;
import android.view.View;

/**
 * 计算子 View 相对于某个父 View 的位置
 */
public class ViewLocationUtils {

    public static Rect getLocation(View parent, View child) {
        int[] parentLocation = new int[2];
        int[] childLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        child.getLocationInWindow(childLocation);
        int left = childLocation[0] - parentLocation[0];
        int top = childLocation[1] - parentLocation[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
