/*
 * Gathers static helpers: dp conversion, a device identifier, HMAC signing of request parameters,
 * keyboard and settings calls, themed backgrounds and input checks. The identifier flow is the
 * most involved: getDeviceId keeps the first non-empty value built from the IMEI when the
 * phone-state permission is held, else the build serial, else a UUID that id() writes once to an
 * app-private file and caches in memory. sig sorts and percent-encodes parameters, then signs them
 * through sign and urlEncode. The drawable helpers without a color argument read it from
 * GlobalInfo.getThemeColor(), which must return a string Color.parseColor accepts.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.quavador.dca.mqtt.base64.BASE64Encoder;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtil {
    /**
     * Cached result of getDeviceId; the empty string means not built yet, so a build that yields
     * "" is retried on the next call.
     */
    private static String deviceId = "";
    /**
     * Installation UUID kept after the first successful id() call; null until then.
     */
    private static String installationId;

    /**
     * Scales dp by the display density and truncates; e.g. density 1.5 and 3 dp give 4.5, returned
     * as 4.
     */
    public static int dp2Px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Any exception while reading the application info yields false.
     */
    public static boolean isDebugVersion(Context context) {
        boolean isDebugApk = false;
        try {
            isDebugApk = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return isDebugApk;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when READ_PHONE_STATE is missing, not when it is granted; below API 23 it is
     * always false, because lacksPermission only checks from API 23 on.
     */
    public static boolean checkPhoneStatePermission(Context context) {
        PermissionsChecker permissionsChecker = new PermissionsChecker(context);
        return permissionsChecker.lacksPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Builds the identifier lazily and returns the cached value after that.
     */
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = buildDeviceId(context);
        }
        return deviceId;
    }

    /**
     * Fallback order: installation UUID when the permission is missing; otherwise the IMEI, then
     * Build.SERIAL if it is neither empty nor Build.UNKNOWN, then the installation UUID.
     */
    private static String buildDeviceId(Context ctx) {
        boolean needPermission = checkPhoneStatePermission(ctx);
        if (needPermission) {
            LogUtil.i("CommonUtil", "lack permission");
            return id(ctx);
        }

        String imei = getImei(ctx.getApplicationContext());


        String serial = Build.SERIAL;

        if (TextUtils.isEmpty(imei)) {
            if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial)) {
                imei = serial;
            } else {
                imei = id(ctx);
            }
        }

        return imei;
    }

    /**
     * Synchronized, so concurrent first calls create and read the file once. The file sits in the
     * app's private files directory, so the value persists across launches until app data is
     * cleared; any I/O error is rethrown unchecked.
     */
    public synchronized static String id(Context context) {
        if (installationId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                // The file is written only when absent, so every later call and launch reads the
                // same UUID.
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
        return installationId;
    }

    /**
     * Sizes the buffer from the file length and decodes it with the platform default charset; a
     * UUID string is plain ASCII, so the charset does not change it.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * A SecurityException from the telephony service is swallowed and null becomes "", so callers
     * only test for emptiness.
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            imei = readImei(context);
        } catch (SecurityException ignored) {
        }
        return imei != null ? imei : "";
    }

    @SuppressLint("WrongConstant")
    private static String readImei(Context ctx) throws SecurityException {
        TelephonyManager mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // When the default telephony service is missing or reports no device id, a second lookup
        // under the service name with "1" appended is tried; the annotation quiets lint on that
        // non-constant name.
        if (mTelephonyMgr == null || TextUtils.isEmpty(mTelephonyMgr.getDeviceId())) {
            mTelephonyMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE + "1");
        }
        String imei = null;
        if (mTelephonyMgr != null) {
            imei = mTelephonyMgr.getDeviceId();
        }
        // Gives "" when neither lookup yields a manager with an id; otherwise the id trimmed.
        return (imei != null ? imei.trim() : "");
    }

    /**
     * Returns "" when either input is empty, null when the MAC cannot be built, else the
     * 64-character lowercase hex HMAC-SHA256; both strings become bytes in the platform default
     * charset.
     */
    public static String sha256_HMAC(String message, String secret) {
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(secret)) {
            return "";
        }
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            return toHex(sha256_HMAC.doFinal(message.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte is masked with 0xFF so negatives read as 128–255, and one-digit results get a
     * leading zero; e.g. byte -1 gives "ff", byte 10 gives "a" then "0a". A null buffer yields "".
     */
    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        String s;
        for (int n = 0; buffer != null && n < buffer.length; n++) {
            s = Integer.toHexString(buffer[n] & 0XFF);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        s = sb.toString();
        return s.toLowerCase();
    }

    /**
     * HMAC-SHA1 over the UTF-8 bytes with a UTF-8 key, returned as Base64; any failure propagates
     * to the caller.
     */
    public static String sign(String key, String strToSign) throws Exception {
        String algorithm = "HmacSHA1";
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
        byte[] signData = mac.doFinal(strToSign.getBytes("UTF-8"));
        return new BASE64Encoder().encode(signData);
    }

    /**
     * Form-encodes in UTF-8, then rewrites to strict percent-encoding: "+" (a space) becomes
     * "%20", "*" becomes "%2A", "%7E" goes back to "~". E.g. "a b*~" gives "a%20b%2A~".
     */
    private static String urlEncode(String str) throws Exception {
        return URLEncoder.encode(str, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    /**
     * The TreeMap keeps keys ascending, which fixes the join order. Returns "" on any failure,
     * including an empty map (substring(1) on an empty builder throws) or a null key or value
     * (URLEncoder throws).
     */
    public static String sig(TreeMap<String, String> requestMap, String appKey) {
        String signature = "";
        try {
            Set<String> keys = requestMap.keySet();
            Iterator<String> iter = keys.iterator();
            StringBuilder canonicalizedQueryString = new StringBuilder();
            while (iter.hasNext()) {
                String key = iter.next();
                // Every pair gets a leading "&"; e.g. {b=2, a=1} gives "&a=1&b=2".
                canonicalizedQueryString.append("&").append(urlEncode(key)).append("=").append(urlEncode(requestMap.get(key)));
            }
            // Drops the first "&", giving "a=1&b=2".
            String sortedQueryString = canonicalizedQueryString.substring(1);
            // 构造待签名的字符串
            String stringToSign = urlEncode(sortedQueryString);

            // The joined string was encoded a second time, so "a=1&b=2" is signed as
            // "a%3D1%26b%3D2"; the key is appKey plus "&", and the Base64 result is encoded again
            // because it may hold "+", "/" and "=".
            String rawSignature = sign(appKey + "&", stringToSign);
            signature = urlEncode(rawSignature);

            Log.i("xxx","sortedQueryString:" + sortedQueryString);
            Log.i("xxx","stringToSign:" + stringToSign);
            Log.i("xxx","sign:" + rawSignature);
            Log.i("xxx","sig:" + signature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Opens the system app-details screen for this package through a "package:" URI, with no extra
     * intent flags.
     */
    public static void startSetting(Context context) {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }

    //隐藏软键盘
    public static void hideKeyboard(Activity activity) {
        InputMethodManager keyboard = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and a focused view with a window token
        // exists.
        if (keyboard.isActive()) {
            if (activity.getCurrentFocus() != null) {
                if (activity.getCurrentFocus().getWindowToken() != null) {
                    keyboard.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    public static void goToSelectDevice() {
        // Navigates by path string; the path must equal the route registered for the target
        // activity.
        ARouter.getInstance().build("/device/activity/network/SelectDeviceActivity").navigation();
    }

    /**
     * 动态设置颜色值
     */
    public static void setDrawable(Button btn) {
        // Rounded rectangle with 15 px corners and a 1 px stroke, stroke and fill both in the
        // theme color; Color.parseColor throws IllegalArgumentException for an unparseable string.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(15);
        drawable.setStroke(1, Color.parseColor(GlobalInfo.getThemeColor()));
        drawable.setColor(Color.parseColor(GlobalInfo.getThemeColor()));
        btn.setBackground(drawable);
    }

    /**
     * Same shape, with the color passed in instead of read from GlobalInfo.
     */
    public static void setDrawable(Button btn, String themeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(15);
        drawable.setStroke(1, Color.parseColor(themeColor));
        drawable.setColor(Color.parseColor(themeColor));
        btn.setBackground(drawable);
    }

    /**
     * level is the corner radius in pixels; any View can take this background.
     */
    public static void setCustomDrawable(View v, int level) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(level);
        drawable.setStroke(1, Color.parseColor(GlobalInfo.getThemeColor()));
        drawable.setColor(Color.parseColor(GlobalInfo.getThemeColor()));
        v.setBackground(drawable);
    }

    //匹配手机号
    public static boolean isMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Eleven digits in all: a three-digit prefix from the alternatives, then eight digits;
        // "13812345678" passes, while spaces or a leading "+" fail.
        String regex = "^((1[3,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return phone.matches(regex);
    }

    public static boolean isEmail(String email) {
        String regEx1 = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        //邮箱
        return email.matches(regEx1);
    }

    /**
     * 锤子
     */
    public static boolean isSmartisan() {
        // Logs the brand on every call, then compares its lowercase form to one fixed value.
        Log.i("CommonUtil", "Build.BRAND:" + Build.BRAND);
        return Build.BRAND.toLowerCase().equals("smartisan");
    }
}
