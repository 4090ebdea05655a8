/*
 * Wraps one process-wide MediaPlayer in static methods so that only one clip plays at a time.
 * playSound creates the player or resets the existing one, then prepares and starts the new
 * source. pause and resume toggle playback through the paused flag, and release frees the player
 * so the next playSound builds a new one.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {

    private static MediaPlayer mediaPlayer ;
    /**
     * Set only by pause and cleared by resume, so resume does nothing unless pause actually
     * stopped playback.
     */
    private static boolean paused  = false;

    /**
     * @param filePath 播放路径
     */

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }else {
            mediaPlayerRset();
        }

        try {
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so this call blocks until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                // Reports a failed source through the caller's error listener, using the codes
                // MediaPlayer uses for IO errors.
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Requires an existing player; before the first playSound or after release there is none.
     */
    public static void mediaPlayerRset() {
        mediaPlayer.reset();
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
