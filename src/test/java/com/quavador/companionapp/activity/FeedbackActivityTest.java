package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.stubs.StandIns;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback written on its page, with a type from the picker, is saved by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        ShellJobs.signIn();
    }

    @Test
    public void sentFeedbackIsSavedWithItsTypeAndPhone() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.collect_feedback_type).performClick();
        // Confirming the picker without moving it keeps the preselected type, which the test
        // expects to be saved as 设备配网.
        activity.findViewById(R.id.tv_determine).performClick();
        ((TextView) activity.findViewById(R.id.collect_feedback_et)).setText("The light ring stays on");
        activity.findViewById(R.id.tv_right).performClick();
        // The page closes once the cloud has accepted the feedback, so the store is read only
        // after that.
        StandIns.await(activity::isFinishing);

        JsonObject saved;
        synchronized (StandIns.cloud().store()) {
            JsonArray all = StandIns.cloud().store().getAsJsonArray("feedback");
            // The last entry is taken as the one just sent, and it is read under the store's lock.
            saved = all.get(all.size() - 1).getAsJsonObject();
        }
        assertEquals("The light ring stays on", saved.get("content").getAsString());
        assertEquals("设备配网", saved.get("type").getAsString());
        assertEquals("13800000001", saved.get("userPhone").getAsString());
    }
}
