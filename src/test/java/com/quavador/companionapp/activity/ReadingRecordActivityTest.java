package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.kidsistudy.ReadStatistics;
import com.quavador.stubs.StandIns;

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
    }
}
