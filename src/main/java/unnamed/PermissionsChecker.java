/*
 * Answers whether the app holds permissions. The instance methods report what is missing, using
 * runtime grant checks on the stored application context; the static methods report what is held.
 * For camera and audio, devices under API 23 or whose brand is on a fixed list are probed by
 * opening the camera or starting a recording, and all other devices go through hasPermission.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class PermissionsChecker {

    /**
     * Application context, so the checker holds no reference to an Activity passed in.
     */
    private final Context appContext;

    public PermissionsChecker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * True as soon as one permission is missing; no arguments gives false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        LogUtil.i("PermissionsChecker","Build.VERSION.SDK_INT is "+Build.VERSION.SDK_INT);
        // Below API 23 this is always false, since permissions are granted at install there; the
        // SDK level is logged on each call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                appContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSpecialDevice() {
        Log.e("PermissionsChecker", "Build.BRAND:" + Build.BRAND);
        Log.e("PermissionsChecker", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        // True below API 23, or when the lowercased brand equals one of the listed values.
        return Build.VERSION.SDK_INT < 23 || Build.BRAND.toLowerCase().equals("smartisan") ||
                Build.BRAND.toLowerCase().equals("xiaomi") || Build.BRAND.toLowerCase().equals("oppo") ||
                Build.BRAND.toLowerCase().equals("vivo") || Build.BRAND.toLowerCase().equals("lenovo") ||
                Build.BRAND.toLowerCase().equals("meizu");
    }

    public static boolean checkCameraPermission(Context context) {
        try {
            if (!isSpecialDevice()) {
                return hasPermission(context, Manifest.permission.CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Probe: opening the camera and writing back its own parameters throws when access is
        // refused; any exception gives false.
        Camera mCamera = null;
        boolean isCanUse = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        } finally {
            // The camera is released whenever it was opened, so others can open it; a failing
            // release overrides the result with false.
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return isCanUse;
    }

    public static boolean checkAudioPermission(Context context) {
        try {
            if (isSpecialDevice()) {
                // The same rate, channel and encoding arguments go to getMinBufferSize and the
                // constructor, so the buffer fits the recorder.
                int minSize = AudioRecord.getMinBufferSize(44100, 12, 2);

                //创建录音对象
                AudioRecord record = new AudioRecord(1, 44100, 12, 2, minSize);
                boolean isRecording = false;
                try {
                    record.startRecording();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    // The recording state after the start attempt decides the result, whether or
                    // not it threw; stop and release run either way, and an exception from them
                    // reaches the outer catch and gives false.
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        isRecording = true;
                    }

                    record.stop();
                    record.release();

                }
                return isRecording;
            } else {
                return hasPermission(context, Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception from the check yields false; the check runs twice, once for the log line.
     */
    public static boolean hasPermission(Context context, String permissionCode) {
        Log.e("PermissionsChecker", "permissionCode:" + permissionCode);
        try {
            Log.e("PermissionsChecker", "checkSelfPermission:" + (ActivityCompat.checkSelfPermission(context, permissionCode) == PackageManager.PERMISSION_GRANTED));
            return ActivityCompat.checkSelfPermission(context, permissionCode) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
