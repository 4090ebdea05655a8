package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/** Input checks and filters, permission helpers and the choice of the current device in a list. */
public class InputUtils {
    public static final String ACTION_CHAT_PAUSE = "com.quavador.companionapp.action.CHAT_PAUSE";
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] cameraPermissions = {Manifest.permission.CAMERA};
    public static String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // characters a name or a sentence may not hold
    private static final Pattern LIMIT = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"～！＠＃￥％…＆＊（）—＋｜｛｝【】‘；：”“’。，、？]");

    /** Position in the list of the device chosen last (SpUtils "CUR_SELECT_DEVICE"), else 0. */
    public static int getDeviceListPosition(Context context, List<DeviceBean> devices) {
        String selected = SpUtils.getValue(context, "CUR_SELECT_DEVICE", "");
        for (int i = 0; devices != null && i < devices.size(); i++) {
            if (selected.equals(devices.get(i).getDeviceName())) {
                return i;
            }
        }
        return 0;
    }

    public static int getDeviceListPositions(Context context, List<DeviceBasicInfo> devices) {
        String selected = SpUtils.getValue(context, "CUR_SELECT_DEVICE", "");
        for (int i = 0; devices != null && i < devices.size(); i++) {
            DeviceBean bean = devices.get(i).getDeviceBean();
            if (bean != null && selected.equals(bean.getDeviceName())) {
                return i;
            }
        }
        return 0;
    }

    public static boolean lacksPermissions(Context context, String[] permissions) {
        return new PermissionsChecker(context).lacksPermissions(permissions);
    }

    /** True when all are granted; else asks for the missing ones and returns false. */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        if (!lacksPermissions(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, 100);
        return false;
    }

    /** Opens the phone's permission page of this app (Meizu's own one where there is). */
    public static void gotoMeizuPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(settings);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /** Drops the punctuation and symbols a name may not hold. */
    public static String clearLimitStr(String str) {
        return str == null ? "" : LIMIT.matcher(str).replaceAll("");
    }

    /** Drops characters outside the Basic Multilingual Plane and the symbol blocks emoji live in. */
    public static String filterEmoji(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D) {
                continue;
            }
            sb.appendCodePoint(cp);
        }
        return sb.toString();
    }

    public static boolean isChineseCharacters(String str) {
        return str != null && Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    public static boolean isLetter(String str) {
        return str != null && Pattern.compile("[a-zA-Z]").matcher(str).find();
    }

    public static boolean isDigit(String str) {
        return str != null && !str.isEmpty() && Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /** A Wi-Fi name as Android reports it, without its quotes. */
    public static String trimStr(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        if (str.length() >= 2 && str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }

    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTime(Date date, String format) {
        return DateUtils.getDateToString(date.getTime(), format);
    }

    /** "yyyy-MM-dd" text to its time stamp in ms, "" when it does not parse. */
    public static String dateTimeStamp(String date, String format) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat(format).parse(date).getTime());
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** Tells the app the voice chat screen has gone to the background. */
    public static void setSendBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_CHAT_PAUSE).setPackage(context.getPackageName()));
    }
}
