/*
 * Static helpers for query strings over Bundle, random nonces, SHA-256 digests in URL-safe Base64,
 * hex rendering and two request-signing schemes. One sign variant returns a lowercase hex
 * HMAC-SHA256 of a value; the other builds a sorted, percent-encoded query from a TreeMap and
 * signs it with HMAC-SHA1 keyed by the app secret plus '&'. It also reports whether the app is
 * debuggable and the SHA-256 fingerprint of its signing certificate, and shows a simple alert
 * dialog.
 */
package com.quavador.dui.account.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.quavador.dca.log.Log;
import com.quavador.dca.mqtt.base64.BASE64Encoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthUtils {

    /**
     * Splits on '&', then on the first '=' only, so values may contain '='; pairs with no '=', an
     * empty key or an empty value are dropped, and a repeated key keeps its last value. Example:
     * "a=1&b=x=y&c=" yields a="1" and b="x=y". Null input gives an empty Bundle.
     */
    public static Bundle parseQuery(String qs) {
        Bundle b = new Bundle();
        if (qs != null) {
            String ps[] = qs.split("&");
            for (String p : ps) {
                String[] kv = p.split("=", 2);
                if (kv != null && kv.length == 2) {
                    String key = kv[0];
                    String value = kv[1];

                    if (!TextUtils.isEmpty(key) &&
                            !TextUtils.isEmpty(value)) {
                        b.putString(
                                URLDecoder.decode(key),
                                URLDecoder.decode(value));
                    }
                }
            }
        }
        return b;
    }

    public static String generateNonce() {
        byte[] data = new byte[32];
        Random random = new SecureRandom();
        for (int i = 0; i < data.length; ++i) {
            data[i] = (byte) random.nextInt(256);
        }

        return base64UrlEncode(data);
    }

    /**
     * Base64.DEFAULT appends a newline after the padding; splitting on '=' drops both, then '+'
     * and '/' become '-' and '_'. A 32-byte input, as from generateNonce or sha256, encodes to 43
     * characters plus one '=', so 43 characters come out.
     */
    public static String base64UrlEncode(byte[] src) {
        return Base64.encodeToString(src, Base64.DEFAULT).split("=")[0]
                .replace("+", "-").replace("/", "_");
    }

    public static byte[] sha256(String input) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 keeps the digest independent of the platform charset; the result is 32 bytes.
            md.update(input.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md.digest();
    }

    public static String getBuildVariant(Context context) {
        String buildType = "release";
        try {
            boolean isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebug) {
                buildType = "debug";
            }
        } catch (Exception e) {
        }
        return buildType;
    }


    /**
     * Null or empty bundles give null, but a bundle whose values are all non-strings gives an
     * empty string, since those entries are skipped. Pair order follows the bundle's key set.
     */
    public static String bundleToQuery(Bundle args) {
        if (args == null || args.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : args.keySet()) {
            String value = args.getString(key);
            if (value == null) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(key)).append("=")
                    .append(URLEncoder.encode(value));
        }
        return sb.toString();
    }

    /**
     * Returns "" for an empty value or key and null if the MAC fails; otherwise 64 lowercase hex
     * characters. Both strings become bytes in the platform default charset.
     */
    public static String sign(String value, String subKey) {
        String result = "";
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(subKey)) {
            return result;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec(subKey.getBytes(), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(value.getBytes());
            result = toHexLower(digest);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public static String toHexColon(byte[] bytes) {
        return toHex(bytes, true);
    }

    public static String toHex(byte[] bytes, boolean colon) {
        int hexCharsPerByte = 2;
        StringBuilder b = new StringBuilder(bytes.length * hexCharsPerByte);
        for (int i = 0; i < bytes.length; i++) {
            String digit = Integer.toHexString(bytes[i]); // 4 byte => 8 hex
            int len = digit.length();
            // Bytes 0 to 15 give one digit, so 0x0A becomes "0a"; negative bytes sign-extend, -1
            // giving "ffffffff", so only the last two digits are kept. With colon set, {0x0A,
            // 0xFF} renders as "0A:FF".
            if (len == 1) {
                digit = "0" + digit;
            }
            if (len > 2) {
                digit = digit.substring(len - 2, len);
            }
            b.append(digit.toUpperCase());
            if (colon && ((i + 1) < bytes.length)) {
                b.append(':');
            }
        }
        return b.toString();
    }

    private static String toHexLower(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so only one-digit results need a leading
            // zero; a null array gives "".
            String digit = Integer.toHexString(0xFF & bytes[i]);
            if (digit.length() == 1) {
                b.append('0');
            }
            b.append(digit);
        }
        return b.toString().toLowerCase();
    }

    public static String sha256Base64(String input) {
        return base64UrlEncode(sha256(input));
    }

    public static void showDialog(Context context, String title, String msg) {
        AlertDialog builder = new AlertDialog.Builder(context).create();
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }


    public static String getSignatureSha256(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            // Only the first certificate is hashed; its 32-byte digest renders as 95 characters of
            // colon-separated hex. No certificates or a failed lookup give "".
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(signature.toByteArray());
                byte[] hash = md.digest();
                return toHexColon(hash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no-op
        } catch (NoSuchAlgorithmException e) {
            // no-op
        }
        return "";
    }

    public  static String sign(TreeMap<String, String> map, String appSecret) {
        String sig = "";
        try {
            Set<String> keys = map.keySet();
            Iterator<String> it = keys.iterator();

            StringBuilder values = new StringBuilder();
            for (;it.hasNext();) {
                String key = it.next();
                values.append("&");
                values.append(urlEncode(key)).append("=").append(urlEncode(map.get(key)));
            }

            // Keys arrive in ascending String order from the TreeMap; substring(1) drops the
            // leading '&'. An empty map, or a null key or value, throws here or in urlEncode, and
            // the catch leaves the result "".
            String sortedQueryString = values.substring(1);
            // The sorted query is encoded again, so {b=2, a=x y} gives "a=x%20y&b=2" and then
            // "a%3Dx%2520y%26b%3D2".
            String stringToSign = urlEncode(sortedQueryString);
            String sign = hmacSha1Encode(appSecret + "&", stringToSign);
            sig = urlEncode(sign);
            Log.i("xxx", "sortedQueryString:" + sortedQueryString);
            Log.i("xxx", "stringToSign:" + stringToSign);
            Log.i("xxx", "sign:" + sign);
            Log.i("xxx", "sig:"+sig);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    private static String urlEncode(String str) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into '+', leaves '*' raw and encodes '~' as %7E; the
        // replacements switch these to %20, %2A and '~'. An input '+' is already %2B, so "a b*~"
        // gives "a%20b%2A~".
        return URLEncoder.encode(str, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    public static String hmacSha1Encode(String appSecret, String value) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec key = new SecretKeySpec(appSecret.getBytes("UTF-8"), "HmacSHA1");
        mac.init(key);
        byte[] signBytes = mac.doFinal(value.getBytes("UTF-8"));
        return new BASE64Encoder().encode(signBytes);
    }

}
