/*
 * Static UI helpers used across screens: a loading spinner, screen and status-bar sizes, dp
 * conversion, empty-state toggling, time formatting, asset text reading, keyboard control, a saved
 * search history and a click throttle. Static fields carry state between calls from anywhere in
 * the app: progressHud keeps the current spinner so a new one replaces it, lastClickTime drives
 * isFastClick, and historyList is scratch space for history edits. Search history is stored
 * through SpUtils under HISTORY_KEY as one comma-joined string that setHistory reads, edits and
 * writes back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenUtils {

    public static String HISTORY_KEY = "SEARCHHISTORY";
    private static KProgressHUD progressHud;
    private static long lastClickTime;

    public static void showProgress(Context context) {
        // A spinner that is still showing is dismissed first, so only the newest one stays
        // referenced and hideProgress can close it.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("数据加载中，请稍后")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        if (progressHud != null && !progressHud.isShowing())
            progressHud.show();
    }

    public static void hideProgress() {
        if (progressHud != null)
            progressHud.dismiss();
    }


    public static int getBarHeight(Context context) {
        int statusBarHeight = 38;

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The framework dimen field holds a resource id, which is then resolved to pixels for
            // this context.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Stays 38 when any reflection step throws.
        return statusBarHeight;
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }

        // A null context yields 0 instead of throwing.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Exactly one of the two views is visible: the grid on success, the empty layout otherwise;
     * isDataSuccess must not be null.
     */
    public static void disPlayLayout(Boolean isDataSuccess, LinearLayout emptyLayout, GridView gridView) {
        if (isDataSuccess) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    public static void disPlayLayout(Boolean isDataSuccess, LinearLayout emptyLayout, RecyclerView gridView) {
        if (isDataSuccess) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        // Zero and negative input both give "00: 00".
        if (time <= 0) {
            timeStr = "00: 00";
            return timeStr;
        } else {
            minute = time / 60;
            // Under an hour gives minutes and seconds: 125 becomes "02: 05".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ": " + unitFormat(second);
            } else {
                // An hour or more adds an hour field: 3725 gives minute 62, then hour 1, minute 2
                // and second 5, so "01: 02: 05".
                int hour = minute / 60;
                minute = minute % 60;
                second = time % 60;
                timeStr = unitFormat(hour) + ": " + unitFormat(minute) + ": " + unitFormat(second);
            }
            return timeStr;
        }
    }

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped from the result.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After an IOException the text read so far is returned, which is empty if the asset could
        // not be opened.
        return stringBuilder.toString();
    }


    //Hides the soft keyboard
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to hide.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Besides focusing the field, asks the window to keep the soft keyboard visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Values 0 to 9 get a leading zero (7 gives "07"); 15 gives "1" plus "5", or "15"; other
        // values such as 123 or -3 print as they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else if (i >= 10 && i < 20) {
            retStr = "1" + Integer.toString(i % 10);
        } else {
            retStr = Integer.toString(i);
        }
        return retStr;
    }

    /**
     * Shared scratch list, cleared and refilled on every setHistory call.
     */
    static List<String> historyList = new ArrayList<>();

    public static String getHistory(Context context) {
        return SpUtils.getValueForever(context, HISTORY_KEY, "");
    }

    public static void setHistory(Context context, String keyword) {
        String value = SpUtils.getValueForever(context, HISTORY_KEY, "");
        historyList.clear();
        // stringToList returns a fixed-size list, so it is copied into historyList before anything
        // is added or removed.
        historyList.addAll(stringToList(value));
        // A repeated keyword leaves the stored history untouched and keeps its old position.
        if (historyList.contains(keyword)) {
            return;
        }
        historyList.add(keyword);
        // Keeps at most ten entries by dropping the oldest; adding an eleventh removes the one at
        // index 0.
        if (historyList.size() > 10) {
            historyList.remove(0);
        }
        SpUtils.putValueForever(context, HISTORY_KEY, listToString(historyList, ","));
    }


    /**
     * The separator goes only between elements: a and b with "," give "a,b", an empty list gives
     * "" and null gives null.
     */
    public static String listToString(List<String> list, String symbol) {
        if (list == null)
            return null;
        StringBuilder result = new StringBuilder();
        boolean flag = true;
        for (String string : list) {
            if (flag) {
                flag = false;
            } else {
                result.append(symbol);
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * 按逗号分隔将字符串转为列表
     *
     * @param content 待转字符串
     * @return
     */

    public static List<String> stringToList(String content) {
        // split drops trailing empty strings, so "a,b," yields a and b.
        return Arrays.asList(content.split(","));
    }

    /**
     * 判断距上次点击是否已超过1秒
     *
     * @return true为距上次点击已超过1秒
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The first call compares against 0 and so returns true.
        boolean flag = (time - lastClickTime >= 1000);
        // The time is stored on every call, so calls that keep arriving under a second apart all
        // return false.
        lastClickTime = time;
        return flag;
    }
}
