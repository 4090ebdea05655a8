/*
 * Checks the phone and e-mail checks in CommonUtil and the date formatting in DateUtils against
 * fixed examples, plus today and tomorrow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks and conversions the input fields and the chat rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void chatAndPhoneChecks() {
        assertTrue(CommonUtil.isMobile("13800000001"));
        // Same length and digits as the accepted number, but it starts with 12, so only the prefix
        // decides the result.
        assertFalse(CommonUtil.isMobile("12800000001"));
        assertTrue(CommonUtil.isEmail("a.b@example.com"));
        // The domain has no dot, so the address is refused.
        assertFalse(CommonUtil.isEmail("a.b@example"));
    }

    @Test
    public void datesAndTimeStamps() {
        Calendar c = Calendar.getInstance();
        // The milliseconds keep their value from getInstance, which does not matter because none
        // of the formats checked below shows them.
        c.set(2019, Calendar.MARCH, 5, 8, 7, 0);
        long t = c.getTimeInMillis();
        assertEquals("2019-03-05  08:07", DateUtils.getNewChatTime(t));
        long now = System.currentTimeMillis();
        // A time from today shows only hour and minute, so it must equal getHourAndMin of the same
        // instant.
        assertEquals(DateUtils.getHourAndMin(now), DateUtils.getNewChatTime(now));
        // getStrTime takes the milliseconds as a decimal string.
        assertEquals("2019年03月05日", DateUtils.getStrTime(String.valueOf(t)));
        assertEquals("2019-03-05", DateUtils.getDateToString(t, "yyyy-MM-dd"));
        // Today's and tomorrow's dates, in the same yyyy-MM-dd pattern, map to the two fixed day
        // titles.
        assertEquals("今天", DateUtils.getTitleDay(DateUtils.getCurDate("yyyy-MM-dd")));
        assertEquals("明天", DateUtils.getTitleDay(DateUtils.getTomorrowDate("yyyy-MM-dd")));
    }
}
