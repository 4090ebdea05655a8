package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.stubs.StandIns;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading record shows the child's picture-book statistics from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRecordActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        ShellJobs.signIn();
    }

    @Test
    public void statisticsOfTheCloudAreShown() {
        ReadStatistics expected = ShellJobs.await(r -> DcaSdk.getResourceManager().getUserReadRecordStatistics(ShellJobs.callback(r)));
        ReadingRecordActivity activity = Robolectric.buildActivity(ReadingRecordActivity.class).setup().visible().get();
        StandIns.await(() -> {
            TextView books = activity.findViewById(R.id.tv_reading_1);
            return books != null && !"0".equals(books.getText().toString());
        });

        assertEquals(String.valueOf(expected.getContent().getReadBookCount()), ((TextView) activity.findViewById(R.id.tv_reading_1)).getText().toString());
        assertEquals(String.valueOf(expected.getContent().getReadFrequency()), ((TextView) activity.findViewById(R.id.tv_reading_2)).getText().toString());
        assertEquals(String.valueOf(millisRead() / 60000), ((TextView) activity.findViewById(R.id.tv_reading_3)).getText().toString()); // 阅读时长(分钟)
    }

    /** The time the user's saved readings took, page by page (the app sends it in ms). */
    private static long millisRead() {
        long ms = 0;
        synchronized (StandIns.cloud().store()) {
            for (JsonElement r : StandIns.cloud().store().getAsJsonArray("readRecords"))
                if ("10001".equals(r.getAsJsonObject().get("userId").getAsString()))
                    for (JsonElement p : r.getAsJsonObject().getAsJsonArray("pageTimeList")) ms += p.getAsJsonObject().get("totalTime").getAsLong();
        }
        return ms;
    }
}
