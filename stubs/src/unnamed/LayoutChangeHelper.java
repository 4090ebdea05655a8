/*
 * Stand-in for GraceViewPager's layout-change helper (com.lancewu.graceviewpager, not served), under the
 * name the app uses: runs the pager's page transformer again after each layout, so pages added or
 * resized without a scroll get their transform too.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lancewu.graceviewpager.GraceViewPager;

public class LayoutChangeHelper {

    public static void supportLayoutChange(final ViewPager pager) {
        pager.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> pager.post(() -> {
            if (pager instanceof GraceViewPager) ((GraceViewPager) pager).transformPages();
        }));
    }
}
