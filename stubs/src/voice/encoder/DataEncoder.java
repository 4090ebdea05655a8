/*
 * Stand-in for the sound-wave encoder library's DataEncoder (voice.encoder, not served): turns text,
 * through the StringEncoder's bytes, into the hex digits that VoicePlayer plays one tone each.
 * Wi-Fi credentials are the SSID's length in one byte, the SSID, then the password.
 */
package voice.encoder;

import java.io.ByteArrayOutputStream;

public class DataEncoder {
    private static StringEncoder stringEncoder;

    public static void setStringEncoder(StringEncoder encoder) {
        stringEncoder = encoder;
    }

    public static String encodeString(String s) {
        return hex(stringEncoder.string2Bytes(s));
    }

    public static String encodeSSIDWiFi(String ssid, String password) {
        byte[] name = stringEncoder.string2Bytes(ssid);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length);
        out.write(name, 0, name.length);
        byte[] pwd = stringEncoder.string2Bytes(password);
        out.write(pwd, 0, pwd.length);
        return hex(out.toByteArray());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
