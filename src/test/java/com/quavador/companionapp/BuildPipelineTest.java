/*
 * Runs the app's own TimeFormatter under Robolectric to show the build compiles and executes its
 * code.
 */
package com.quavador.companionapp;

import static org.junit.Assert.assertEquals;

import com.jaltalor.platform.component.myfm.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build pipeline: the first commit's code runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void timeFormatterCountsMonthsOfThirtyOneDays() {
        // One day in milliseconds: 24 × 3,600,000 = 86,400,000; the L suffix keeps the later
        // multiplications by 30 and 32 in long.
        long day = 24 * 3600_000L;
        long now = System.currentTimeMillis();
        // Thirty days and one second still counts in days while 32 days counts as one month, so
        // the switch lies past 30 days. now is read before the calls, which only makes each age a
        // few milliseconds larger.
        assertEquals("30天前", TimeFormatter.formatAgo(now - 30 * day - 1000));
        assertEquals("1个月前", TimeFormatter.formatAgo(now - 32 * day));
        assertEquals("刚刚", TimeFormatter.formatAgo(now - 1000));
    }
}
