/*
 * Reads bundled app assets, either copying one to a filesystem path or loading it whole into
 * memory, and offers a quiet close helper for streams. Both readers copy through a 1024-byte
 * buffer and report failure through the return value (false or null) rather than by throwing.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * Close the Closeable.
     *
     * @param closeable The Closeable to be closed.
     */
    public static void close (Closeable closeable) {
        // A null argument is ignored, and an IOException from close is printed rather than
        // rethrown, so this can sit in cleanup code without another try.
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取assets下的文件，保存到设备本地
     */
    public static boolean copyAssetsToFilesystem(Context context, String srcAssetsPath, String destFilesPath) {
        InputStream stream = null;
        FileOutputStream fileOutputStream = null;
        try {
            stream = context.getAssets().open(srcAssetsPath);
            // FileOutputStream creates the destination file or truncates an existing one before
            // any bytes are copied.
            fileOutputStream = new FileOutputStream(destFilesPath);
            byte[] buffer = new byte[1024];
            int byteCount;
            // Stops once read returns no bytes; a 3000-byte asset is written in three chunks of
            // 1024, 1024 and 952 bytes.
            while ((byteCount = stream.read(buffer)) > 0) {// 循环从输入流读取 buffer字节
                fileOutputStream.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }
            stream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            // Any exception from open, read, write or close ends here; whichever streams were
            // opened are closed and the method returns false.
            e.printStackTrace();
            try {
                if (stream != null) {
                    stream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }



    /**
     * Returns the asset's full contents, or null when it cannot be opened or a read fails.
     */
    public static byte[] getAssertsFile(Context context, String fileName) {

        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open(fileName);
            if (inputStream == null) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        BufferedInputStream buf = null;
        try {
            // Closing buf in the finally block also closes the wrapped asset stream.
            buf = new BufferedInputStream(inputStream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = buf.read(buffer)) != -1) {
                out.write(buffer, 0, byteCount);
            }
            return out.toByteArray();

        } catch (IOException e) {
            // read failure yields null without logging

        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

}
