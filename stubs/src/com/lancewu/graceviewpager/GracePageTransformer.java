/*
 * Stand-in for GraceViewPager's page transformer (com.lancewu.graceviewpager, not served): gives each
 * page its position measured from the pager's padded content area (0 = centred, ±1 = one page away),
 * which ViewPager's own position is not when the pager has side padding.
 */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class GracePageTransformer implements ViewPager.PageTransformer {

    public GracePageTransformer(@NonNull GracePagerAdapter adapter) {
    }

    public abstract void transformPageWithCorrectPosition(@NonNull View page, float position);

    @Override
    public void transformPage(@NonNull View page, float position) {
        ViewPager pager = (ViewPager) page.getParent();
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        if (clientWidth > 0) {
            position = (page.getLeft() - pager.getScrollX() - pager.getPaddingLeft()) / (float) (clientWidth + pager.getPageMargin());
        }
        transformPageWithCorrectPosition(page, position);
    }
}
