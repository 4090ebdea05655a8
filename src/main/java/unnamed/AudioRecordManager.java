/*
 * Lazily created singleton that runs start, pause and stop requests for the shared AudioRecorder
 * on one single-thread executor, so the work leaves the caller's thread and runs in the order it
 * was submitted. A start first creates a default audio target named after the current local time
 * to the second, then begins capture with the caller's listener. A separate cached thread pool is
 * created here and handed out through getExecutor; this class submits nothing to it itself.
 */
package unnamed;

import android.util.Log;

import com.quavador.companionapp.sdk.record.AudioRecorder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecordManager {
    private static AudioRecordManager instance;
    private String tag= getClass().getSimpleName();
    private ExecutorService cachedExecutor;
    /**
     * One worker thread serializes every recorder call, so a stop submitted after a start cannot
     * run before it.
     */
    private ExecutorService singleExecutor;
    AudioRecorder audioRecorder;

    private AudioRecordManager() {
        cachedExecutor = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
        audioRecorder = AudioRecorder.getInstance();
    }

    /**
     * The null check is repeated inside the class lock, so two threads that both pass the first
     * check still build only one instance.
     */
    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }


    public void startRecord(final RecordListener recordListener) {
        Log.i(tag, "startRecord");
        singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "startRecord inner");
                // The pattern yields a 14-digit name; two starts within the same second get the
                // same name.
                String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                Log.i(tag, "fileName: " + timestamp);
                // Both calls run on the worker thread in this order before any request queued
                // after this one.
                audioRecorder.createDefaultAudio(timestamp);
                audioRecorder.startRecord(recordListener);
            }
        });
    }
    public ExecutorService getExecutor(){
        return cachedExecutor;
    }

    public void stopRecord(final RecordStateListener listener) {
        Log.i(tag, "stopRecord");
        singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "stopRecord inner");
                audioRecorder.stopRecord(listener);
            }
        });
    }

    /**
     * Unlike start and stop, this takes no listener, so a pause reports nothing back to the
     * caller.
     */
    public void pauseRecord() {

        Log.i(tag, "pauseRecord");
        singleExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(tag, "pauseRecord inner");
                audioRecorder.pauseRecord();
            }
        });

    }


}
