/*
 * Reads TabLayout's private tab strip by reflection, then gives every tab view in it an equal
 * share of the width plus left and right margins given in dp. Only tabs that already exist are
 * changed, so it is called after the tabs are added.
 */
package unnamed;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabIndicatorUtils {
    /** Narrows each tab's indicator: margins of leftDip and rightDip around every tab view. */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip;
        try {
            // The field name must match the TabLayout build in use. If the field is absent or
            // unreadable, the method returns and the tabs stay as they were.
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            strip = (LinearLayout) field.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return;
        }
        Resources res = Resources.getSystem();
        // Dp become pixels through the system display metrics and are truncated: 7dp at density
        // 1.5 is 10.5, so 10px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, res.getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, res.getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs split the strip's width equally before the
            // margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
