/*
 * One shared recorder: createDefaultAudio makes the AudioRecord, startRecord starts it plus a new
 * thread that reads fixed-size chunks and passes each to the listener, pauseRecord stops the
 * device and ends the loop, and stopRecord also releases it so the next recording needs
 * createDefaultAudio again. The volatile flags are shared between the caller's thread and the
 * reader.
 */
package com.quavador.companionapp.sdk.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import unnamed.RecordListener;
import unnamed.RecordStateListener;

/**
 * The microphone: 16 kHz mono 16-bit PCM, handed on in chunks to the listener of {@link #startRecord}
 * from a reading thread of its own until the recording is paused or stopped.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    /**
     * The floor of 1280 bytes is 640 16-bit samples, 40 ms of audio at 16 kHz.
     */
    private final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1280);
    private AudioRecord audioRecord;
    private String fileName;
    private volatile boolean recording;
    private volatile Thread readerThread;

    private AudioRecorder() {
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Prepares a recording under the given name. */
    public void createDefaultAudio(String fileName) {
        this.fileName = fileName;
        // An existing recorder is kept; only the name changes.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
    }

    public void startRecord(RecordListener listener) {
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            listener.recordError("recorder not ready");
            return;
        }
        Log.i(TAG, "startRecord " + fileName);
        // The thread reads through this local copy rather than the field, which stopRecord sets to
        // null.
        AudioRecord record = audioRecord;
        record.startRecording();
        recording = true;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            // A later startRecord replaces readerThread, so the older loop ends; the check is
            // repeated after read because read blocks until data comes.
            while (recording && readerThread == Thread.currentThread()) {
                int read = record.read(buffer, 0, buffer.length);
                if (readerThread != Thread.currentThread()) {
                    break;
                }
                if (read < 0) {
                    listener.recordError("read error " + read);
                    break;
                }
                if (read > 0) {
                    // The same buffer is refilled on the next read, so the listener must use or
                    // copy the bytes before returning.
                    listener.recordOfByte(buffer, 0, read);
                }
            }
        }, TAG);
        readerThread = reader;
        reader.start();
    }

    public void pauseRecord() {
        recording = false;
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }

    public void stopRecord(RecordStateListener listener) {
        pauseRecord();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        listener.isStartRecord(false);
    }
}
