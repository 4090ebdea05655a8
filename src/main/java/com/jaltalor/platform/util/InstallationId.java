/*
 * Gives the app an installation ID and UUID that are created once and kept in two files in its
 * files directory, then cached in static fields. The UUID is built from hash codes of the IMEI,
 * the SIM serial number and the Android ID. The ID is the Android ID joined to that UUID with an
 * underscore. Either getter writes both files when the ID file is missing. The getters are
 * synchronized on the class, so one thread at a time fills the caches and files. Exceptions while
 * reading or writing are rethrown wrapped in a RuntimeException.
 */
package com.jaltalor.platform.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 获取用户唯一ID InstallationUUID
 */
public class InstallationId {
    private static String cachedInstallationId;
    private static String cachedInstallationUuid;

    public synchronized static String getInstallationId(Context context) {
        // When the ID file is missing, writeIdentityFiles also overwrites the UUID file with a
        // fresh UUID, so the pair stays matched.
        if (cachedInstallationId == null) {
            final String installationIdFileName = "JALTALOR_INSTALLATION_ID";
            File file = new File(context.getFilesDir(), installationIdFileName);

            try {
                if (!file.exists())
                    writeIdentityFiles(context, file, new File(context.getFilesDir(), "JALTALOR_INSTALLATION_UUID"));
                cachedInstallationId = readFileText(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return InstallationId.cachedInstallationId;
    }

    public synchronized static String getInstallationUuid(Context context) {
        if (cachedInstallationUuid != null) {
            return cachedInstallationUuid;
        }
        final String installationUuidFileName = "JALTALOR_INSTALLATION_UUID";
        File uuidFile = new File(context.getFilesDir(), installationUuidFileName);

        try {
            if (!uuidFile.exists()) {
                File idFile = new File(context.getFilesDir(), "JALTALOR_INSTALLATION_ID");
                if (idFile.exists()) {
                    cachedInstallationId = readFileText(idFile);
                    // The ID file holds text in the form androidId_uuid, and parseUuid turns it
                    // into UUID form before it is stored as the UUID file.
                    writeFileText(context, uuidFile, parseUuid(cachedInstallationId));
                } else {
                    writeIdentityFiles(context, idFile, uuidFile);
                }
            }
            cachedInstallationUuid = readFileText(uuidFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return cachedInstallationUuid;
    }

    private static void writeIdentityFiles(Context context, File idFile, File uuidFile) {
        String uuid = generateUuid(context);
        // Settings.Secure.getString can return null, which string concatenation writes as the text
        // "null".
        String id = getAndroidId(context) + "_" + uuid;
        writeFileText(context, idFile, id);
        writeFileText(context, uuidFile, uuid);
    }

    @SuppressLint("MissingPermission")
    private static String generateUuid(Context context) {
        String imei, imsi, androidId;
        // Empty defaults keep each hash below defined when a lookup throws, for example without
        // phone permission.
        imei = imsi = androidId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // 设备ID
                imei = telephonyManager.getDeviceId() + "";
                // SIM卡序列号
                imsi = telephonyManager.getSimSerialNumber() + "";
            }
        } catch (Exception e) {
            Logger.warnValues("geneUUID: ", e.getMessage());
        }
        try {
            androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.warnValues("geneUUID: ", e.getMessage());
        }
        Logger.traceValuesQuietly("geneUUID: ", imei, imsi, androidId);
        Logger.traceQuietly("geneUUID: ", "logstack", new IOException("logstack"));
        // The high 64 bits come from the Android ID hash, sign-extended from int. The low 64 bits
        // put the IMEI hash in their upper half and the IMSI hash, OR'ed with a fixed string's
        // hash, in their lower half. The & 0xffffffffL stops sign extension of the lower half from
        // overwriting the IMEI bits.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) imei.hashCode() << 32) | ((imsi.hashCode() | "ting".hashCode()) & 0xffffffffL));
        return deviceUuid.toString();
    }

    private static String parseUuid(String data) {
        String uuid = data;
        try {
            // Text already in UUID form is normalised by toString. Other text gets a name-based
            // UUID of its UTF-8 bytes, and if that also fails the raw text is returned.
            uuid = UUID.fromString(data).toString();
        } catch (Exception e) {
            Logger.infoValues("parseUUID: ", e.getMessage());
            try {
                uuid = UUID.nameUUIDFromBytes(data.getBytes(StandardCharsets.UTF_8)).toString();
            } catch (Exception e1) {
                Logger.warnValues("parseUUID2: ", e.getMessage());
            }
        }
        return uuid;
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    private static String readFileText(File file) {
        try {
            RandomAccessFile checkFile = new RandomAccessFile(file, "r");
            // Reads the whole file into one array sized to its length and decodes it with the
            // default charset, the same charset writeFileText encodes with.
            byte[] returnByte = new byte[(int) checkFile.length()];
            checkFile.readFully(returnByte);
            checkFile.close();
            return new String(returnByte);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static void writeFileText(Context context, File file, String text) {
        try {
            // FileOutputStream truncates an existing file, so the old value is replaced entirely.
            FileOutputStream out = new FileOutputStream(file);
            out.write(text.getBytes());
            out.close();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The RuntimeException return type is never produced. It lets callers write throw
        // rethrow(th) so the compiler sees that path end.
        throw (T) throwable;
    }
}
