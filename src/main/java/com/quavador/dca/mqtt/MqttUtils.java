package com.quavador.dca.mqtt;

import android.text.TextUtils;

import com.quavador.dca.log.Log;
import com.quavador.dca.mqtt.base64.BASE64Encoder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Parts of the MQTT login: the server's time, a random user name and the password sealed with the
 * broker's RSA public key.
 */
public class MqttUtils {

    private static final String TAG = "MqttUtils";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * @return the time in the Date header of the site's answer, in ms; 0 when it can't be read
     */
    public static long getWebsiteDatetime(String webUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(webUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            long date = connection.getDate();
            connection.disconnect();
            return date;
        } catch (Exception e) {
            Log.e(TAG, "getWebsiteDatetime : " + e.getMessage());
            return 0;
        }
    }

    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * RSA (PKCS#1) with MqttConstants.PUBLIC_KEY, in Base64 lines; "" when no key is set.
     */
    public static String encryptDataByPublicKey(byte[] data) {
        if (TextUtils.isEmpty(MqttConstants.PUBLIC_KEY)) {
            Log.e(TAG, "no public key for the mqtt password");
            return "";
        }
        try {
            byte[] keyBytes = android.util.Base64.decode(MqttConstants.PUBLIC_KEY, android.util.Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new BASE64Encoder().encode(cipher.doFinal(data));
        } catch (Exception e) {
            Log.e(TAG, "encryptDataByPublicKey : " + e.getMessage());
            return "";
        }
    }
}
