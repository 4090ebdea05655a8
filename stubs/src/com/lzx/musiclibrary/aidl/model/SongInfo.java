/* Stand-in for the lzx MusicLibrary's SongInfo (com.lzx.musiclibrary, not served): one song to play. */
package com.lzx.musiclibrary.aidl.model;

public class SongInfo {
    private String songId;
    private String songUrl;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
