package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/** Downloads the new version of the app (SpUtils "apk_url", set by the version check) with the system's download service. */
public class BindHelper {
    private static DownloadManager downloadManager;
    private static long downloadId = -1;

    public static void accordBindService(Activity activity) {
        String url = SpUtils.getValue(activity, "apk_url", "");
        if (TextUtils.isEmpty(url) || downloadId != -1) {
            return;
        }
        downloadManager = (DownloadManager) activity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = downloadManager.enqueue(request);
    }

    /** The screen that started the download goes: the download is let go (the system keeps it running). */
    public static void unBindService() {
        downloadManager = null;
        downloadId = -1;
    }

    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
