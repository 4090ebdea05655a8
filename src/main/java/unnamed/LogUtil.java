/*
 * Thin static wrappers over android.util.Log, except e, which splits long messages into chunks of
 * maxLength characters.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
    private static int maxLength = 2000;

    /**
     * For 4500 characters: [0,2000) under tag+"0", [2000,4000) under tag+"1", the rest under the
     * plain tag. At most 100 chunks are written, so text past 200,000 characters is not logged;
     * null content throws.
     */
    public static void e(String tag, String content) {
        int length = content.length();
        int start = 0;
        int end = maxLength;
        for (int i = 0; i < 100; i++) {
            if (length > end) {
                String sub = content.substring(start, end);
                Log.e(tag + i, sub);
            } else {
                String sub = content.substring(start, length);
                Log.e(tag, sub);
                break;
            }
            start = end;
            end = end + maxLength;
        }
    }

    public static void v(String tag, String content) {
        Log.v(tag, content);
    }

    public static void d(String tag, String content) {
        Log.d(tag, content);
    }

    public static void i(String tag, String content) {
        Log.i(tag, content);
    }

    public static void info(String tag, String content) {
        i(tag, content);
    }

    public static void w(String tag, String content) {
        Log.w(tag, content);
    }
}
