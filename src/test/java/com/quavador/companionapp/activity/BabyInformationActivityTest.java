/*
 * Drives the baby page's pickers and dialogs and reads back what the local cloud stored, through
 * the SDK's queryBabyInfo. A user is signed in before each test. turn sets a NumberPicker and
 * fires its listener as a finger would. wheels collects the pickers that are shown. The main
 * looper is idled after each picker is confirmed so the next click is taken. One test empties the
 * stored baby list and puts the seeded list back afterwards.
 */
package com.quavador.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quavador.companionapp.R;
import com.quavador.companionapp.ShellJobs;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.AddBabyInfoRequest;
import com.quavador.stubs.StandIns;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The baby's birthday and the relation, picked on the baby page's pickers, are saved by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class BabyInformationActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @Before
    public void signIn() {
        // Each test needs a signed-in user because the page loads and saves through the user's
        // account.
        ShellJobs.signIn();
    }

    @Test
    public void pickedBirthdayAndRelationAreSaved() throws Exception {
        BabyInformationActivity page = Robolectric.buildActivity(BabyInformationActivity.class).setup().get();
        TextView born = page.findViewById(R.id.tv_baby_bron);
        // The page fills the birthday from the cloud after it opens; clicking before that would
        // race the load.
        StandIns.await(() -> born.getText().length() > 0);

        page.findViewById(R.id.ll_baby_bron).performClick();
        // The wheels come in tree order; indices 0, 1 and 2 take year, month and day, so 2020, 3
        // and 14 must show as 2020-03-14.
        List<NumberPicker> wheels = wheels(page.getWindow().getDecorView(), new ArrayList<>());
        turn(wheels.get(0), 2020);
        turn(wheels.get(1), 3);
        turn(wheels.get(2), 14);
        page.getWindow().getDecorView().findViewById(R.id.tv_determine_baby).performClick();
        assertEquals("2020-03-14", born.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran

        page.findViewById(R.id.ll_baby_relation).performClick();
        // A fresh walk is needed because the relation dialog brings its own single wheel; value 2
        // must show the relation asserted below.
        turn(wheels(page.getWindow().getDecorView(), new ArrayList<>()).get(0), 2);
        page.getWindow().getDecorView().findViewById(R.id.tv_determine).performClick();
        assertEquals("爷爷", ((TextView) page.findViewById(R.id.tv_baby_relation)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        // Saving finishes the page only after the cloud has answered, so the test waits for
        // isFinishing before it queries.
        page.findViewById(R.id.tv_right).performClick();
        StandIns.await(page::isFinishing);
        AddBabyInfoRequest saved = ShellJobs.await(r -> DcaSdk.getUserManager().queryBabyInfo(ShellJobs.callback(r)));
        // The birthday is stored as epoch milliseconds of local midnight, parsed in the default
        // time zone the same way as the page formats it.
        assertEquals(String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse("2020-03-14").getTime()), saved.getBorn());
        assertEquals("爷爷", saved.getRelation());
    }

    @Test
    public void savingWithoutPickingABirthdayKeepsIt() {
        // The stored record is read first, so the comparison does not depend on the seed's value.
        AddBabyInfoRequest before = ShellJobs.await(r -> DcaSdk.getUserManager().queryBabyInfo(ShellJobs.callback(r)));
        BabyInformationActivity page = Robolectric.buildActivity(BabyInformationActivity.class).setup().get();
        StandIns.await(() -> ((TextView) page.findViewById(R.id.tv_baby_bron)).getText().length() > 0);
        page.findViewById(R.id.tv_right).performClick();
        StandIns.await(page::isFinishing);
        AddBabyInfoRequest saved = ShellJobs.await(r -> DcaSdk.getUserManager().queryBabyInfo(ShellJobs.callback(r)));
        assertEquals(before.getBorn(), saved.getBorn());
        // the age is the birthday's, as of today (the seed's stored 5岁 is not)
        LocalDate born = Instant.ofEpochMilli(Long.parseLong(saved.getBorn())).atZone(ZoneId.systemDefault()).toLocalDate();
        // The age is full years from the birthday to today, so this expectation changes with the
        // date the test runs.
        assertEquals(Period.between(born, LocalDate.now()).getYears() + "岁", saved.getAge());
    }

    @Test
    public void aNewBabysSexTakenAsTheDialogOffersItIsSaved() throws Exception {
        // babies is the same array the store holds, so emptying it in place makes the cloud report
        // no baby.
        JsonArray babies = StandIns.cloud().store().getAsJsonArray("babyInfo");
        JsonArray seeded;
        // Changes are made under the store's lock, since the server's threads read it.
        synchronized (StandIns.cloud().store()) { // no baby yet: the page shows no sex
            // The deep copy holds the seed so the finally block can restore it for later tests.
            seeded = babies.deepCopy();
            while (babies.size() > 0) babies.remove(0);
        }
        try {
            BabyInformationActivity page = Robolectric.buildActivity(BabyInformationActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.ll_baby_bron).performClick();
            // Only the year is turned; month and day keep the wheels' defaults.
            turn(wheels(page.getWindow().getDecorView(), new ArrayList<>()).get(0), 2020);
            page.getWindow().getDecorView().findViewById(R.id.tv_determine_baby).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.ll_baby_relation).performClick();
            // The relation is confirmed with the wheel's default value.
            page.getWindow().getDecorView().findViewById(R.id.tv_determine).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            page.findViewById(R.id.ll_baby_sex).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common2_right).performClick(); // 男, as offered, not tapped
            assertEquals("男", ((TextView) page.findViewById(R.id.tv_sex)).getText().toString());
            shadowOf(Looper.getMainLooper()).idle();

            page.findViewById(R.id.tv_right).performClick();
            StandIns.await(page::isFinishing);
            AddBabyInfoRequest saved = ShellJobs.await(r -> DcaSdk.getUserManager().queryBabyInfo(ShellJobs.callback(r)));
            // 1 is the value the cloud stores for the sex shown by the dialog's offered option.
            assertEquals(1, saved.getSex());
        } finally {
            synchronized (StandIns.cloud().store()) {
                while (babies.size() > 0) babies.remove(0);
                // The seed goes back even when an assertion fails, so later tests see the seeded
                // baby.
                babies.addAll(seeded);
            }
        }
    }

    /** Turns a wheel as the user's finger does: its value, then its listener if it has one. */
    public static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // with the old and new values.
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(wheel, old, value);
    }

    /** The shown wheels under the view. */
    public static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // A shown picker is added but not searched inside; a picker that is not shown is neither
        // added nor searched inside.
        if (view instanceof NumberPicker && view.isShown()) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
