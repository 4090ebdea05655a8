/*
 * Reads and writes whole text files through buffered streams, passing IOExceptions to
 * Logger.traceQuietly instead of throwing them. readFileToString gathers lines through
 * readFileLines' callback. writeFile reports success as a boolean, and deleteFile returns false
 * for null or missing files.
 */
package com.jaltalor.platform.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {

    /**
     * 从文件中读取数据，并回调每一行
     *
     * @param file     要读取的文件
     * @param callback 回调每一行的数据
     */
    public static void readFileLines(File file, LineCallback callback) {
        // A missing file produces no callbacks at all, just like an empty file.
        if (!file.exists()) {
            Logger.traceValuesQuietly("FileHelper readFile() extraFile is not exist! " + file);
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String text;
            // Lines arrive without terminators; if an IOException stops reading partway, the lines
            // already delivered stay delivered.
            while ((text = reader.readLine()) != null) {
                callback.onLine(text);
            }
        } catch (IOException e) {
            Logger.traceQuietly("FileHelper", "readFile()", e);
        } finally {
            // reader stays null when opening failed, so only a reader that was really opened gets
            // closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.traceQuietly("FileHelper", "readFile()", e);
                }
            }
        }
    }

    /**
     * 从文件中读取数据
     *
     * @param file 要读取的文件
     * @return 读取到的数据
     */
    public static String readFileToString(File file) {
        final StringBuilder builder = new StringBuilder();
        readFileLines(file, new LineCallback() {
            @Override
            public void onLine(String line) {
                // Adds the system line separator after every line, so the result ends with one
                // even if the file did not; a missing or unreadable file gives an empty string.
                builder.append(line).
                        append(System.getProperty("line.separator"));
            }
        });
        return builder.toString();
    }

    /**
     * 把字符串写入文件
     *
     * @param file 要写入的文件
     * @param data 要写入的数据
     * @return 是否写入成功
     */
    public static boolean writeFile(File file, String data) {
        boolean readSuccess = false;
        BufferedWriter writer = null;
        try {
            // Null data is written as empty text, which still truncates the file.
            if (data == null) {
                data = "";
            }
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(data);
            writer.flush();
            // Set only after both write and flush succeed; a failure in the later close does not
            // reset it.
            readSuccess = true;
        } catch (IOException e) {
            Logger.traceQuietly("FileHelper", "readFile()", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.traceQuietly("FileHelper", "readFile()", e);
                }
            }
        }
        return readSuccess;
    }

    /**
     * 删除文件
     *
     * @param file 要删除的文件
     * @return 是否删除成功
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Returns false when deletion fails, for example on a non-empty directory.
        return file.delete();
    }

    public interface LineCallback {
        void onLine(String line);
    }
}
