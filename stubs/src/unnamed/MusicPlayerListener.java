/* Stand-in for the lzx MusicLibrary's OnPlayerEventListener (not served), under the name the app uses. */
package unnamed;

import com.lzx.musiclibrary.aidl.model.SongInfo;

public interface MusicPlayerListener {
    void onMusicSwitch(SongInfo music);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayCompletion(SongInfo songInfo);

    void onPlayerStop();

    void onError(String errorMsg);

    void onAsyncLoading(boolean isFinishLoading);
}
