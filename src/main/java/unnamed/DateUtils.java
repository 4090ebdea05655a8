/*
 * Static helpers that turn epoch milliseconds and date strings into display text. getNewChatTime
 * shows only HH:mm for a timestamp on today's date and yyyy-MM-dd  HH:mm, with two spaces before
 * the time, for any other day. JudgmentDay and getTitleDay classify a yyyy-MM-dd string as
 * yesterday, today or tomorrow and map that class to a label. The remaining methods format now,
 * tomorrow or a timestamp with a caller-given pattern, and convert between yyyyMMdd strings,
 * millisecond strings and a 年月日 date. Every formatter except the cached one uses the default
 * locale and time zone.
 */
package unnamed;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期
 */

public class DateUtils {
    private static final String TAG = "hg";
    private static long lastTime;


    /**
     * The day difference is counted within one month only. A timestamp from the 3rd read on the
     * 4th gives temp 1 and the full date. A timestamp from a day later in the month than today
     * gives a negative temp and falls to default, which also returns the full date.
     */
    public static String getNewChatTime(long oldTime) {
        Calendar now = Calendar.getInstance();//今天的日期
        Calendar old = Calendar.getInstance();//要转换的日期
        old.setTimeInMillis(oldTime);
        int hour = old.get(Calendar.HOUR_OF_DAY);	/* 24小时制 */
        String mtime;
        if (now.get(Calendar.YEAR) == old.get(Calendar.YEAR)) {
            if (now.get(Calendar.MONTH) == old.get(Calendar.MONTH)) {
                int temp = now.get(Calendar.DAY_OF_MONTH) - old.get(Calendar.DAY_OF_MONTH);
                Log.i(TAG, "getNewChatTime temp = " + temp);
                switch (temp) {
                    case 0:    //今天：显示小时分钟
                        int minute = old.get(Calendar.MINUTE);
                        if (minute >= 10) {
                            mtime = "" + getHourAndMin(oldTime);
                        } else {
                            mtime = "" + getHourAndMin(oldTime);
                        }
                        Log.i(TAG, "getNewChatTime result = " + mtime);
                        break;
                    case 1:
                        //显示完整日期
                        mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        String temp1;
                        if (old.get(Calendar.WEEK_OF_MONTH) == now.get(Calendar.WEEK_OF_MONTH)) {    //同一周
                            if (old.get(Calendar.DAY_OF_WEEK) != 1) {//如果那天不是周日
                                temp1 = WEEK_DAYS[old.get(Calendar.DAY_OF_WEEK) - 1] + getHourAndMin(oldTime);
                                mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
                                break;

                            } else {                        //如果那天是周日
                                getTime(oldTime, "MM-dd  HH:mm");
                                mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
                                break;
                            }
                        } else {                            //不同周，则显示完整日期
                            getTime(oldTime, "MM-dd  HH:mm");
                            mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
                            break;
                        }

                    default:
                        getTime(oldTime, "MM-dd  HH:mm");
                        mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
                        break;
                }
            } else {    //不是同一个月，显示完整日期
                getTime(oldTime, "MM-dd  HH:mm");
                mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
            }
        } else {
            mtime = getYearTime(oldTime, "yyyy-MM-dd  HH:mm");
        }
        return mtime;
    }


    public static String getHourAndMin(long time) {
        // 24-hour clock, e.g. 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * The pattern comes from the caller; an invalid pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException.
     */
    public static String getTime(long time, String MM_DD_HH_MM) {
        SimpleDateFormat format = new SimpleDateFormat(MM_DD_HH_MM);
        return format.format(new Date(time));
    }

    public static String getYearTime(long time, String yyyy_MM_dd_HH_MM) {
        SimpleDateFormat format = new SimpleDateFormat(yyyy_MM_dd_HH_MM);
        return format.format(new Date(time));
    }


    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
     * use.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * 获取时间格式化工具
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Sunday is 1 in Calendar, so index 0 is Sunday.
     */
    static String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Parses dateStr as yyyy-MM-dd and compares day of year with today only when the years match,
     * so a date in another year, even the last day of last year seen on New Year's Day, returns
     * 10000. For example, today as day 100 and the date as day 99 give diffDay -1, which returns
     * 0.
     */
    public static int JudgmentDay(String dateStr) throws ParseException {

        //当前的日期
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        //要比较的日期
        Calendar compare = Calendar.getInstance();
        compare.setTime(getDateFormat().parse(dateStr));

        //同一年
        if (now.get(Calendar.YEAR) == compare.get(Calendar.YEAR)) {
            //相差天数（同一年中的第几天，包含今年开始到现在经过的天数）
            int diffDay = compare.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            Log.i(TAG, "titleDay diffDay = " + diffDay);
            switch (diffDay) {
                case -1:
                    return 0;//"昨天";

                case 0:
                    return -1;//"今天";

                case 1:
                    return 1;//"明天";

            }
        }

        //其他
        return 10000;

    }

    /**
     * Maps the JudgmentDay codes back to labels. Any other date is returned unchanged, and an
     * unparsable string returns null after logging.
     */
    public static String getTitleDay(String dateStr) {
        try {
            switch (JudgmentDay(dateStr)) {
                case 0:
                    return "昨天";

                case -1:
                    return "今天";

                case 1:
                    return "明天";

                case 10000:
                default:            //其他
                    return dateStr;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(TAG, "titleDay e = " + e);
        }

        return null;
    }


    /**
     * 毫秒转换成时:分
     */
    public static String shortTime(long dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "HH:mm");
        // Formatting a long works because DateFormat.format(Object) accepts a Number as
        // milliseconds since the epoch.
        return sdf.format(dateStr);
    }


    public static String getCurDate(String format) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        String date = sDateFormat.format(new Date());
        return date;
    }

    public static String getTomorrowDate(String format) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Adding one calendar day rolls the month and year over, so the last day of a month
        // becomes the 1st of the next.
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateString = formatter.format(date);
        return dateString;
    }


    /**
     * 将时间戳转化成日期的格式
     *
     * @param time 时间戳
     * @return 指定好的格式
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }


    /** The current date and time as yyyy-MM-dd HH:mm:ss. */
    public static String getNowDatetime() {
        return getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Parses a yyyyMMdd string as local midnight and returns its epoch milliseconds as text, or
     * null if parsing fails.
     */
    public static String getTime(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        //date类型转成long类型
        String timeStamp = null;
        try {
            long time = sdf.parse(dateString).getTime();
            timeStamp = String.valueOf(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public static String getStrTime(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // Expects a decimal millisecond string such as getTime(String) returns; a non-numeric
        // value throws NumberFormatException.
        long lc = Long.valueOf(timeStamp);
        //long转成String类型
        return sdf.format(new Date(lc));

    }
}
