/*
 * Keeps the process-wide Application and derives the SDK's storage folders from it. setApplication
 * must run before the other methods, which use the stored Application.
 */
package com.jaltalor.platform.util;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class AppContext {

    private static Application application;
    private static SessionHolder sessionHolder;

    public static Application getApplication() {
        return application;
    }

    public static boolean setApplication(Application app) {
        application = app;
        return true;
    }

    public static void touchSession(Object obj) {
        SessionHolder sessionHolder2 = sessionHolder;
    }

    /**
     * Creates filesDir/jaltalorPlatform on first use and returns that folder on every call.
     */
    public static File getInternalDir() {
        File baseDir = new File(AppContext.getApplication().getFilesDir(), "jaltalorPlatform");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Uses Android/data/<package>/jaltalorPlatform on external storage only when the storage state is
     * "mounted". Otherwise it logs a warning and falls back to getInternalDir.
     */
    public static File getExternalDir() {
        File baseDir;
        if (Environment.getExternalStorageState().equals("mounted")) {
            baseDir = new File(Environment.getExternalStorageDirectory(),
                                        "Android/data/" + getApplication().getPackageName() + "/jaltalorPlatform");
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        } else {
            Logger.warnValues("App", "getBaseSDCardDir() ExternalStorage is Empty!");
            baseDir = getInternalDir();
        }
        return baseDir;
    }
}
