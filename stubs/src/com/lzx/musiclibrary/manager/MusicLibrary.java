/*
 * Stand-in for the lzx MusicLibrary's MusicLibrary (com.lzx.musiclibrary, not served): starting
 * it readies MusicManager's player, stopping it releases the player.
 */
package com.lzx.musiclibrary.manager;

import android.content.Context;

public class MusicLibrary {
    private final Context context;

    private MusicLibrary(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startMusicService() {
        MusicManager.get().start(context);
    }

    public void stopService() {
        MusicManager.get().release();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MusicLibrary build() {
            return new MusicLibrary(context);
        }
    }
}
