package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavador.dca.device.bean.DeviceBean;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks and conversions the input fields, the chat and the device lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    @Test
    public void namesLoseSymbolsAndEmoji() {
        assertEquals("妈妈 Mom1", InputUtils.clearLimitStr("妈妈! Mom1@#"));
        assertEquals("hi ", InputUtils.filterEmoji("hi \uD83D\uDE00"));
        assertEquals("Home-WiFi", InputUtils.trimStr("\"Home-WiFi\""));
    }

    @Test
    public void chatAndPhoneChecks() {
        assertTrue(InputUtils.isChineseCharacters("你好!"));
        assertTrue(InputUtils.isLetter("ok?"));
        assertFalse(InputUtils.isChineseCharacters("!!!") || InputUtils.isLetter("!!!") || InputUtils.isDigit("!!!"));
        assertTrue(InputUtils.isDigit("13800000001"));
        assertFalse(InputUtils.isDigit("1380000000a"));
        assertTrue(CommonUtil.isMobile("13800000001"));
        assertFalse(CommonUtil.isMobile("12800000001"));
        assertTrue(CommonUtil.isEmail("a.b@example.com"));
        assertFalse(CommonUtil.isEmail("a.b@example"));
    }

    @Test
    public void datesAndTimeStamps() {
        Calendar c = Calendar.getInstance();
        c.set(2019, Calendar.MARCH, 5, 8, 7, 0);
        long t = c.getTimeInMillis();
        assertEquals("2019-03-05  08:07", DateUtils.getNewChatTime(t));
        long now = System.currentTimeMillis();
        assertEquals(DateUtils.getHourAndMin(now), DateUtils.getNewChatTime(now));
        assertEquals("2019年03月05日", DateUtils.getStrTime(String.valueOf(t)));
        String born = InputUtils.dateTimeStamp("2019-03-05", "yyyy-MM-dd");
        assertEquals("2019-03-05", DateUtils.getDateToString(Long.parseLong(born), "yyyy-MM-dd"));
        assertEquals("", InputUtils.dateTimeStamp("5/3/2019", "yyyy-MM-dd"));
        assertEquals("今天", DateUtils.getTitleDay(DateUtils.getCurDate("yyyy-MM-dd")));
        assertEquals("明天", DateUtils.getTitleDay(DateUtils.getTomorrowDate("yyyy-MM-dd")));
    }

    @Test
    public void chosenDeviceSurvivesInSettingsUntilLogOut() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceBean a = new DeviceBean();
        a.setDeviceName("speaker-01");
        DeviceBean b = new DeviceBean();
        b.setDeviceName("speaker-02");
        assertEquals(0, InputUtils.getDeviceListPosition(context, Arrays.asList(a, b)));
        SpUtils.putValue(context, "CUR_SELECT_DEVICE", "speaker-02");
        SpUtils.putValueForever(context, "first_open", false);
        assertEquals(1, InputUtils.getDeviceListPosition(context, Arrays.asList(a, b)));

        SpUtils.clear(context);
        assertEquals(0, InputUtils.getDeviceListPosition(context, Arrays.asList(a, b)));
        assertFalse(SpUtils.getValueForever(context, "first_open", true));
        assertEquals(7, (int) SpUtils.getValue(context, "missing", 7));
    }
}
