/*
 * Checks the reading record from two sides. On screen, a picture book opened and then left through
 * its detail page makes the cloud save a reading. Readings by another user are then planted in the
 * store, and the record screen's counters must equal what the store holds for the signed-in user
 * this month. Off screen, the record's adapter is fed the same data twice and must still merge
 * each book once. The readings helper supplies the reference values: the user's records for this
 * month, copied out of the store under its lock.
 */
package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.companionapp.adapter.ReadingRecordAdapter;
import com.quavador.companionapp.module.home.activity.HuibenDetailActivity;
import com.quavador.dca.entity.kidsistudy.BookListBean;
import com.quavador.dca.entity.kidsistudy.ReadingRecordDetail;
import com.quavador.dca.entity.kidsistudy.RecommendDetail;
import com.quavador.stubs.StandIns;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The reading record shows the child's picture-book statistics of this month, and this week's rank among the children, from the cloud. */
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
    public void statisticsOfThisMonthAreShown() {
        // a picture book read now: its page saves the reading as it is left
        RecommendDetail.ContentBean.RecommendBooksListBean book = new RecommendDetail.ContentBean.RecommendBooksListBean();
        book.setPicBookId("pb1");
        // The route carries the book bean and a theme, as the home screen would send them; the
        // detail page is built from the intent the router started.
        ARouter.getInstance().build("/home/Activity/HuibenDetailActivity").withSerializable("param_bean", book).withString("param_theme", "Nature").navigation();
        ActivityController<HuibenDetailActivity> page = Robolectric.buildActivity(HuibenDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The book's name appearing means the page has its details from the cloud; leaving before
        // that point could save nothing.
        StandIns.await(() -> "The Hungry Caterpillar".contentEquals(((TextView) page.get().findViewById(R.id.name)).getText()));
        // Counted before leaving, so the growth awaited next can only be the reading the page
        // saves as it is destroyed.
        int before = readings().size();
        page.pause().stop().destroy();
        StandIns.await(() -> readings().size() > before);

        // this week Grandpa read more often than Lin, and Uncle Wei (who read in an earlier week) not at all
        int times = readings().size() + 1;
        synchronized (StandIns.cloud().store()) {
            JsonObject grandpas = new JsonObject();
            grandpas.addProperty("userId", "10009");
            grandpas.addProperty("picBookId", "pb1");
            grandpas.addProperty("date", LocalDate.now().toString());
            grandpas.add("pageTimeList", new JsonArray());
            // Each add takes its own deep copy, so the planted records are separate elements
            // rather than one object listed many times.
            for (int i = 0; i < times; i++) StandIns.cloud().store().getAsJsonArray("readRecords").add(grandpas.deepCopy());
        }

        // visible() attaches the window, so the counters are laid out and can be found as on a
        // device.
        ReadingRecordActivity activity = Robolectric.buildActivity(ReadingRecordActivity.class).setup().visible().get();
        StandIns.await(() -> {
            TextView books = activity.findViewById(R.id.tv_reading_1);
            // The first counter leaving "0" marks the statistics as arrived. The view is checked
            // for null because the wait may start before it exists.
            return books != null && !"0".equals(books.getText().toString());
        });
        List<JsonObject> read = readings();
        long ms = 0;
        // Adds up every page's totalTime across this month's readings, in milliseconds. The screen
        // shows whole minutes, so 150000 ms is expected to show as "2".
        for (JsonObject r : read) for (JsonElement p : r.getAsJsonArray("pageTimeList")) ms += p.getAsJsonObject().get("totalTime").getAsLong();
        // Each book counts once however often it was read, while readings count one per record.
        assertEquals(String.valueOf(read.stream().map(r -> r.get("picBookId").getAsString()).distinct().count()), ((TextView) activity.findViewById(R.id.tv_reading_1)).getText().toString());
        assertEquals(String.valueOf(read.size()), ((TextView) activity.findViewById(R.id.tv_reading_2)).getText().toString());
        assertEquals(String.valueOf(ms / 60000), ((TextView) activity.findViewById(R.id.tv_reading_3)).getText().toString()); // 阅读时长(分钟)
        // The rank line is awaited on its own, as it may be filled after the counters.
        StandIns.await(() -> "本周阅读量超过了50%的小朋友".contentEquals(((TextView) activity.findViewById(R.id.tv_exceed_ratio)).getText()));
    }

    @Test
    public void aRecordLoadedAgainCountsEachBookOnce() throws Exception {
        ReadingRecordAdapter adapter = new ReadingRecordAdapter(RuntimeEnvironment.getApplication(), null);
        String record = "{content:{detailedList:[{bookCountList:[{picBookId:'pb1',readFrequency:2,readDuration:30}]},"
                + "{bookCountList:[{picBookId:'pb1',readFrequency:1,readDuration:10}]}]}}";
        adapter.setArrayList(new Gson().fromJson(record, ReadingRecordDetail.class));
        // If the second load added to the first, pb1 would come out with 6 readings and a duration
        // of 80. The expected 3 and 40 are one load's two entries merged: 2 + 1 and 30 + 10.
        adapter.setArrayList(new Gson().fromJson(record, ReadingRecordDetail.class)); // the screen's data, loaded again
        // bookList is private to the adapter, so the merged list is read by reflection.
        Field books = ReadingRecordAdapter.class.getDeclaredField("bookList");
        books.setAccessible(true);
        List<BookListBean> merged = (List<BookListBean>) books.get(adapter);
        assertEquals(1, merged.size());
        assertEquals(3, merged.get(0).getReadFrequency());
        assertEquals(40, merged.get(0).getReadDuration());
    }

    /** The user's saved readings of this month. */
    private static List<JsonObject> readings() {
        List<JsonObject> read = new ArrayList<>();
        // Filters by the user id the helper fixes and by month. LocalDate prints yyyy-MM-dd and
        // YearMonth prints yyyy-MM, so the prefix test keeps only this month's records.
        synchronized (StandIns.cloud().store()) {
            for (JsonElement r : StandIns.cloud().store().getAsJsonArray("readRecords"))
                if ("10001".equals(r.getAsJsonObject().get("userId").getAsString()) && r.getAsJsonObject().get("date").getAsString().startsWith(YearMonth.now().toString()))
                    read.add(r.getAsJsonObject().deepCopy());
        }
        // Deep copies, so callers can read them after the lock is released without seeing later
        // changes to the store.
        return read;
    }
}
