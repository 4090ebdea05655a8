/*
 * Computes the MD5 of a file's full contents as a lowercase hex string by mapping the file
 * read-only and passing the buffer to the digest; a missing file or any failure yields an empty
 * string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util {
    public static String getFileMD5(File file) {
        // Missing files and read failures both return "", so callers cannot tell them apart.
        if (!file.exists()) {
            return "";
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            FileChannel channel = is.getChannel();
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(byteBuffer);
            return bytes2Hex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String bytes2Hex(byte[] bytes) {
        // Each byte yields two characters, high nibble then low. For example 0x3F gives "3f", and
        // -1 gives "ff" because the mask drops the sign bits after promotion to int.
        char[] chars = new char[bytes.length << 1];
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        for (int i = 0, j = 0; j < bytes.length; j++) {
            chars[i++] = digits[(bytes[j] >>> 4) & 0x0f];
            chars[i++] = digits[bytes[j] & 0x0f];
        }
        return new String(chars);
    }

}
