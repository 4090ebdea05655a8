/*
 * Stand-in for the lzx MusicLibrary's MusicLibrary (not served), under the name the app uses: starting
 * it readies MusicPlayerManager's player, stopping it releases the player.
 */
package unnamed;

import android.content.Context;

public class MusicService {
    private final Context context;

    private MusicService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startMusicService() {
        MusicPlayerManager.get().start(context);
    }

    public void stopService() {
        MusicPlayerManager.get().release();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MusicService build() {
            return new MusicService(context);
        }
    }
}
