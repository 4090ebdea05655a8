/*
 * Appends text to rolling CSV files on a Handler's thread. CsvWriterHandler takes the text from
 * each message's obj. It chooses the file with resolveLogFile, then opens, appends to and closes
 * it for every message. CsvLogger itself holds a Handler and provides the requireNonNull helper
 * used throughout.
 */
package com.jaltalor.platform.log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * CSV 日志文件 logger.
 */

public class CsvLogger {
    @NonNull
    private final Handler handler;

    public CsvLogger(@NonNull Handler handler) {
        this.handler = requireNonNull(handler);
    }

    static class CsvWriterHandler extends Handler {
        @NonNull
        private final String logDir;
        /**
         * Byte size at which the last existing file counts as full, compared with File.length().
         */
        private final int maxFileSize;

        CsvWriterHandler(@NonNull Looper looper, @NonNull String logDir, int maxFileSize) {
            super(requireNonNull(looper));
            this.logDir = requireNonNull(logDir);
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj must be a String, or the cast throws ClassCastException. A null obj makes
            // writeLine throw NullPointerException.
            String text = (String) msg.obj;
            File file = resolveLogFile(logDir, "logs");
            FileWriter writer = null;
            try {
                // Opening in append mode for each message keeps no file open between messages.
                // writeLine adds no line separator, so the text must carry its own.
                writer = new FileWriter(file, /* append= */ true);
                writeLine(writer, text);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // On an IOException the writer is flushed and closed quietly, and the message is
                // dropped.
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        private void writeLine(@NonNull FileWriter writer, @NonNull String line) {
            try {
                requireNonNull(writer);
                requireNonNull(line);
                writer.append(line);
            } catch (Throwable t) {
                // sneakyThrow lets an IOException from append reach handleMessage's catch, even
                // though writeLine declares no checked exception.
                throw sneakyThrow(t);
            }
        }

        /**
         * Walks logs_0.csv, logs_1.csv and so on up to the first missing index. Example: with
         * logs_0 and logs_1 present, older is logs_1; logs_2.csv is returned if logs_1 has reached
         * maxFileSize, otherwise logs_1.csv. With no files, logs_0.csv is returned.
         */
        private File resolveLogFile(@NonNull String logDir, @NonNull String logName) {
            requireNonNull(logDir);
            requireNonNull(logName);
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int index = 0;
            File lastFile;
            File logFile = new File(dir, String.format("%s_%s.csv", logName, index));
            File older = null;
            while (logFile.exists()) {
                index++;
                lastFile = logFile;
                logFile = new File(dir, String.format("%s_%s.csv", logName, index));
                older = lastFile;
            }
            if (older != null) {
                // Start a new file once the last existing one is full.
                if (older.length() >= maxFileSize) {
                    return logFile;
                }
                return older;
            }
            return logFile;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so any Throwable is thrown unchanged and no
            // RuntimeException is ever returned.
            throw (T) thrown;
        }
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T nullable) {
        if (nullable != null) {
            return nullable;
        }
        throw new NullPointerException();
    }
}
