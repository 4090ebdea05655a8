/*
 * Persists Serializable values with Java serialization, one file per key in a jaltalor_cache
 * folder under the app's cache directory, through a single shared instance. Read and write
 * failures are logged and not rethrown, so get returns null both for a missing key and for a file
 * that cannot be read.
 */
package com.jaltalor.platform.util.cache;

import android.content.Context;

import com.jaltalor.platform.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 把可序列化对象按键存到缓存目录
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "jaltalor_cache");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the shared instance never holds on to an
            // Activity passed in by a caller.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.warnValues("CacheManager", "put()", key, e.getMessage());
        }
    }

    public Object get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.warnValues("CacheManager", "get()", key, e.getMessage());
            return null;
        }
    }
}
