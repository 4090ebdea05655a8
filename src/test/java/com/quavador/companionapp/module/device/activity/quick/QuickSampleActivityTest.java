/*
 * Opens QuickSampleActivity for a signed-in user, selects the second category in the left list,
 * and checks that tapping the third phrase on the right starts QuickAddOperationActivity with that
 * phrase's text as an extra.
 */
package com.quavador.companionapp.module.device.activity.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.module.device.R;
import com.quavador.stubs.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A sample phrase, picked under its category, goes on to the quick command being made. */
@RunWith(RobolectricTestRunner.class)
public class QuickSampleActivityTest {

    /**
     * Runs once before every test in the class, not once per test.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void phrasePickedUnderTheSecondCategoryGoesToTheNewCommand() {
        // Signing in comes before the screen is built, so the screen is created in the signed-in
        // state.
        ShellJobs.signIn();
        QuickSampleActivity screen = Robolectric.buildActivity(QuickSampleActivity.class).setup().get();
        RecyclerView left = screen.findViewById(R.id.rl_sample_left);
        RecyclerView right = screen.findViewById(R.id.rl_sample_right);
        // Index 1 is the second category; the click only takes effect once the main looper runs
        // the work it posted.
        left.getChildAt(1).findViewById(R.id.tv_quick_add_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Forcing a layout on both lists makes them lay out their rows again for the new
        // selection, so getChildAt returns the updated rows.
        left.layout(0, 0, 1000, 2000);
        right.layout(0, 0, 1000, 2000);
        assertTrue(left.getChildAt(1).findViewById(R.id.tv_quick_add_item).isSelected());
        assertFalse(left.getChildAt(0).findViewById(R.id.tv_quick_add_item).isSelected());

        // Index 2 is the third phrase of the second category, which the next line expects to be
        // quick_sample_right2_3.
        TextView phrase = right.getChildAt(2).findViewById(R.id.tv_quick_add_item);
        assertEquals(screen.getString(R.string.quick_sample_right2_3), phrase.getText().toString());
        phrase.performClick();
        Intent next = shadowOf(AppApplication.getInstance()).getNextStartedActivity();
        assertEquals(QuickAddOperationActivity.class.getName(), next.getComponent().getClassName());
        // The phrase travels under the "SampleRightItem" extra.
        assertEquals(phrase.getText().toString(), next.getStringExtra("SampleRightItem"));
    }
}
