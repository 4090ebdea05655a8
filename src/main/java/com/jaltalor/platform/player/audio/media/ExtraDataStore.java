/*
 * Persists a single Serializable object in one file under the app's files directory and reads it
 * back with Java serialization. Each save replaces the file's previous contents. load returns the
 * object last saved, or null when the file is absent or cannot be read or deserialized. Failures
 * in either direction are logged rather than thrown.
 */
package com.jaltalor.platform.player.audio.media;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 额外数据存储，实现保存任意 Serializable 对象。
 */
public class ExtraDataStore {
    private Context context;

    public ExtraDataStore(Context context){
        this.context = context;
    }

    /**
     * 保存任意实现了 {@link Serializable} 的实例
     * @param target object target want to persist
     */
    public void save(Serializable target){
        ObjectOutputStream os = null;
        try{
            os = new ObjectOutputStream(new FileOutputStream(getStorageFile()));
            os.writeObject(target);
            os.flush();
        }catch (Exception e){
            Log.d("FxPlayer", "put()",e);
        }finally {
            closeQuietly(os);
        }
    }

    /**
     * @return loads persisted object.
     */
    public Object load(){
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new FileInputStream(getStorageFile()));
            return is.readObject();
        }catch (Exception e){
            Log.d("FxPlayer", "get()",e);
        }finally {
            closeQuietly(is);
        }
        return null;
    }

    private File getStorageFile() {
        // The subdirectory is created on demand so that the FileOutputStream in save can create
        // the file; every instance uses the same path.
        File file = new File(context.getFilesDir(), "jaltalorPlatform");
        if (!file.exists()){
            file.mkdirs();
        }
        return new File(file, "JaltalorMusicPlayerExtraData.conf");
    }

    /**
     * Accepts null, because the stream variable is still null when opening the file threw.
     */
    private static void closeQuietly(Closeable c){
        if (null==c){
            return;
        }
        try {
            c.close();
        }catch (Exception e){
            Log.d("FxPlayer", "close()",e);
        }
    }
}
