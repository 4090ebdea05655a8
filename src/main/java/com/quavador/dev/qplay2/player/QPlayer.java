/*
 * Plays a song's PCM audio, streamed through QPlayAutoJNI, into an AudioTrack from a background
 * thread started in the constructor. After setQplaySongId, prepare fetches the media info through
 * the client, creates or reuses an AudioTrack for that format and initializes PCM data for the
 * song. The thread blocks in waitStart until start() signals it. It then keeps requesting packets
 * for the shared QPlayAutoJNI.PcmQueue, polls them and writes them to the track, waiting on the
 * play condition while paused. The loop exits on stop or on an empty end packet, and release ends
 * the thread by clearing isRunning and waking both conditions.
 */
package com.quavador.dev.qplay2.player;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.IRequestClient;
import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoJNI;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class QPlayer {

    private static final String TAG = "QPlayer";
    private static final boolean DEBUG = true;

    /**
     * Volatile because it is written by the prepare callback and by release, and read by the
     * player thread.
     */
    private volatile AudioTrack mAudioTrack;

    /**
     * Each call to runOnPlayerThread plays one song; the loop then waits for the next start until
     * release clears isRunning.
     */
    private Runnable mPlayerThread;

    /**
     * The start lock and condition are awaited by the player thread before each song and signalled
     * by start() and release().
     */
    private ReentrantLock mStartLock;
    private Condition mStartCondition;

    /**
     * The play lock and condition are awaited while the track is paused and signalled by start(),
     * stop() and release().
     */
    private ReentrantLock mPlayLock;
    private Condition mPlayCondition;

    private volatile String mSongId;
    private volatile boolean isRunning;
    private QPlayAutoArguments.ResponseMediaInfos mCurrMediaInfo;
    private OnStateChangeListener mListener;
    private IRequestClient mClient;
    /**
     * Completion and error callbacks from the player thread are posted here so that they run on
     * the main thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * onPrepared and the prepare error run on whatever thread the client uses for its callback;
     * onComplete is posted to the main thread.
     */
    public interface OnStateChangeListener {
        void onPrepared(QPlayer player);

        void onComplete();

        void onError(int code, String message);
    }


    public QPlayer(IRequestClient client) {
        mStartLock = new ReentrantLock();
        mStartCondition = mStartLock.newCondition();
        mPlayLock = new ReentrantLock();
        mPlayCondition = mPlayLock.newCondition();
        isRunning = true;
        mClient = client;
        // Exceptions are caught inside the loop so that one failed song does not end the thread;
        // it goes back to waiting for start.
        mPlayerThread = new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        runOnPlayerThread();
                    } catch (Exception e) {
                        Log.e(TAG, "Player thread exception", e);
                    }
                }
                if (DEBUG) Log.d(TAG, "Exit player thread");
            }
        };
        new Thread(mPlayerThread, TAG).start();
    }

    public void setListener(OnStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the AudioTrack and the player thread, so the same instance can be prepared again with
     * a new song id.
     */
    public void reset() {
        stop();
        mSongId = null;
    }

    public void setQplaySongId(String songId) {
        this.mSongId = songId;
    }

    /**
     * Needs the song id set first; the track exists only after the callback succeeds, which is
     * reported through onPrepared.
     */
    public void prepare() {
        mClient.getMediaInfo(mSongId, new Callback<QPlayAutoArguments.ResponseMediaInfos>() {
            @Override
            public void onResult(int errorCode, QPlayAutoArguments.ResponseMediaInfos res) {
                if (errorCode == 0) {
                    if (DEBUG) Log.d(TAG, "Get media info: " + res.SongID);
                    // Runs before mCurrMediaInfo is replaced so that initAudioTrack compares the
                    // new format with the previous song's format.
                    initAudioTrack(res);
                    mCurrMediaInfo = res;
                    QPlayAutoJNI.InitPCMData(mSongId);
                    if (mListener != null) {
                        mListener.onPrepared(QPlayer.this);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onError(errorCode, "Get media failure");
                    }
                }
            }

        });
    }

    /**
     * The first signal releases a thread waiting for a new song, and the second releases one
     * blocked in waitPlay after a pause.
     */
    public void start() {
        if (mAudioTrack != null) {
            mAudioTrack.play();
        }
        notifyStart();
        notifyEndPause();
    }

    /**
     * The player loop sees PLAYSTATE_PAUSED on its next pass and blocks in waitPlay until start or
     * stop.
     */
    public void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.pause();
        }
    }

    public void setVolume(float volume) {
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(volume);
        }
    }

    /**
     * The stopped track makes the loop break back to waitStart, and the signal wakes a thread
     * paused in waitPlay so it can see the stopped state.
     */
    public synchronized void stop() {
        QPlayAutoJNI.StopPlay();
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.flush();
        }
        notifyEndPause();
    }

    public synchronized boolean isPlaying() {
        return mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Multiplies SongDuration by 1000, so 215 becomes 215000; returns 0 until a prepare has
     * succeeded.
     */
    public int getDuration() {
        return mCurrMediaInfo != null ? mCurrMediaInfo.SongDuration * 1000 : 0;
    }

    /**
     * isRunning is cleared before both signals, so the woken thread leaves its loops instead of
     * waiting again.
     */
    public synchronized void release() {
        releaseAudioTrack();
        isRunning = false;
        notifyStart();
        notifyEndPause();
        mListener = null;
        mCurrMediaInfo = null;
        mSongId = null;
    }

    /**
     * Returns at once after release, and returns early on interrupt, because the await is not
     * repeated in a loop.
     */
    private void waitStart() {
        mStartLock.lock();
        try {
            if (isRunning) {
                mStartCondition.await();
            }
        } catch (InterruptedException e) {
        } finally {
            mStartLock.unlock();
        }
    }

    private void notifyStart() {
        mStartLock.lock();
        try {
            mStartCondition.signalAll();
        } finally {
            mStartLock.unlock();
        }
    }

    private void waitPlay() {
        mPlayLock.lock();
        try {
            // Reads the volatile field once, so a release running at the same time cannot null it
            // between the check and the await.
            AudioTrack track = mAudioTrack;
            if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                mPlayCondition.await();
            }
        } catch (InterruptedException e) {
        } finally {
            mPlayLock.unlock();
        }
    }

    private void notifyEndPause() {
        mPlayLock.lock();
        try {
            mPlayCondition.signalAll();
        } finally {
            mPlayLock.unlock();
        }
    }

    private void threadSleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            //don't care
        }
    }

    private void runOnPlayerThread() {
        // Wait until start() is called
        if (DEBUG) Log.d(TAG, "Wait for media start");
        waitStart();
        if (DEBUG) Log.d(TAG, "Media had started");

        // Reset for each song, so the first packet of every song is dropped.
        boolean isFirstPacket = true;
        while (isRunning) {
            // The state is checked before each packet, so pause and stop are noticed between
            // writes.
            int playState = mAudioTrack.getPlayState();
            if (playState == AudioTrack.PLAYSTATE_PAUSED) {
                if (DEBUG) Log.d(TAG, "Play song: " + mSongId + " paused");
                // Playback is PAUSED, wait still
                waitPlay();
                continue;
            } else if (playState == AudioTrack.PLAYSTATE_STOPPED) {
                //Playback complete
                if (DEBUG) Log.d(TAG, "Play song: " + mSongId + " stopped");
                break;
            }
            // The next package index is one past QPlayAutoJNI.PCMPackageIndex, which is read from
            // the shared native state.
            if (requestData(QPlayAutoJNI.PcmQueue)) {
                if (DEBUG)
                    Log.d(TAG, "Request PCM data:" + (QPlayAutoJNI.PCMPackageIndex + 1));
                QPlayAutoJNI.RequestPCMData(mSongId, QPlayAutoJNI.PCMPackageIndex + 1);
            }
            // Playback is normally
            byte[] data = QPlayAutoJNI.PcmQueue.poll();
            if (data == null) {
                if (DEBUG) Log.d(TAG, "Poll pcm data is null, continue");
                threadSleep(300);
                continue;
            }
            // A zero-length packet marks the end of the song.
            if (data.length == 0) {
                if (DEBUG) Log.d(TAG, "Play song:" + mSongId + " finish");
                playFinish(null);
                break;
            }
            // The first PCM packet is skipped
            if (isFirstPacket) {
                isFirstPacket = false;
                continue;
            }
            playAudioTrack(data, 0, data.length);
        }
        if (DEBUG) Log.d(TAG, "Exit song player looper");
    }

    private void playFinish(final String errMessage) {
        // Stopping first leaves the track stopped, so getCurrentPosition returns 0 once completion
        // is reported.
        stop();
        // Taken into a local variable so that the posted runnable still has the listener if
        // release clears the field before it runs.
        final OnStateChangeListener listener = mListener;
        if (listener == null) {
            return;
        }
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (errMessage == null) {
                    listener.onComplete();
                } else {
                    listener.onError(1, errMessage);
                }
            }
        });
    }

    private void playAudioTrack(byte[] data, int offset, int length) {
        if (data == null || data.length == 0) {
            return;
        }
        // Data is written only while the track is playing; a packet polled just after a pause or
        // stop is dropped.
        if (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            mAudioTrack.write(data, offset, length);
        }

    }

    //每播放30帧请求一次新数据
    private boolean requestData(ConcurrentLinkedQueue<byte[]> queue) {
        // Returns true at sizes 0, 30 and 60 unless the queue already holds the end marker; sizes
        // such as 45 or 90 return false. The size can change between calls because the queue is
        // concurrent.
        if (queue.size() <= 60 && queue.size() % 30 == 0) {
            Object[] objects = queue.toArray();
            if (objects == null || objects.length == 0) {//队列刚开始为空
                return true;
            }
            for (int i = 0; i < objects.length; i++) {
                byte[] b = (byte[]) objects[i];
                //如果遇到结尾标示，不设置索引
                if (b.length == 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int getCurrentPosition() {
        // Returns 0 when the track is missing, when Frequency is 0 (which avoids dividing by zero)
        // or when the track is stopped.
        if (mAudioTrack == null || mCurrMediaInfo.Frequency == 0 || mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            return 0;
        }
        int currentPosition = 0;
        try {
            // Converts frames to milliseconds: 88200 frames at 44100 Hz gives 2000. The 1000L
            // keeps the product in long arithmetic.
            currentPosition = (int) (mAudioTrack.getPlaybackHeadPosition() * 1000L / mCurrMediaInfo.Frequency);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPosition;
    }

    /**
     * The existing track is kept when Frequency, Bit and Channel all match the previous song, and
     * is released and recreated otherwise. Channel and Bit are passed straight to AudioTrack as
     * the channel config and encoding.
     */
    private synchronized void initAudioTrack(QPlayAutoArguments.ResponseMediaInfos mediaInfoBean) {
        if (mCurrMediaInfo != null && ((mCurrMediaInfo.Frequency != mediaInfoBean.Frequency) ||
                (mCurrMediaInfo.Bit != mediaInfoBean.Bit) ||
                (mCurrMediaInfo.Channel != mediaInfoBean.Channel))) {
            releaseAudioTrack();
        }
        int minBufferSize = AudioTrack.getMinBufferSize(mediaInfoBean.Frequency,
                mediaInfoBean.Channel, mediaInfoBean.Bit);
        if (mAudioTrack == null) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mediaInfoBean.Frequency, mediaInfoBean.Channel,
                    mediaInfoBean.Bit,
                    minBufferSize, AudioTrack.MODE_STREAM);
        }
        // The marker is set at half a second of frames, for example 22050 at 44100 Hz.
        mAudioTrack.setNotificationMarkerPosition(mediaInfoBean.Frequency / 2);
    }

    private synchronized void releaseAudioTrack() {
        if (mAudioTrack != null) {
            // Stop, flush and release run in that order, and the field is nulled so later calls
            // skip the track.
            mAudioTrack.stop();
            mAudioTrack.flush();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

}
