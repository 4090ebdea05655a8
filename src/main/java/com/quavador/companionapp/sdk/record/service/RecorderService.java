/*
 * Exposes recording control to bound clients. onBind hands out one binder whose methods pass
 * start, pause and stop calls to the shared AudioRecordManager instance, so the service itself
 * holds no recording state.
 */
package com.quavador.companionapp.sdk.record.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import unnamed.AudioRecordManager;
import unnamed.RecordStateListener;
import unnamed.RecordListener;

/**
 * 录音实现的Service
 */
public class RecorderService extends Service {

    /**
     * Created lazily on the first bind and then returned for every later bind of this service
     * instance.
     */
    private RecorderBinder binder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new RecorderBinder();
        }
        return binder;
    }

    /**
     * 将录音操作转交给 AudioRecordManager
     */
    public class RecorderBinder extends Binder {

        public void startRecord(RecordListener listener) {
            AudioRecordManager.getInstance().startRecord(listener);
        }

        public void pauseRecord() {
            AudioRecordManager.getInstance().pauseRecord();
        }

        public void stopRecord(RecordStateListener listener) {
            AudioRecordManager.getInstance().stopRecord(listener);
        }
    }

}
