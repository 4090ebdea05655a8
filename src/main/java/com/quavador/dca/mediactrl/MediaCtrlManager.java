/*
 * Declares the asynchronous music-player operations: queries for the play list, play mode and
 * volume, and commands to play, pause, resume, skip, seek and set mode or volume. Each method
 * reports its outcome through a callback. Methods that read data take a Callback typed with that
 * payload, and plain commands take a Callback2. Each also returns a retrofit2 Call for the request
 * it started.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;

import retrofit2.Call;

public interface MediaCtrlManager {
    /**
     * page and count are passed through unchanged to the server as pagination query parameters by
     * the implementation.
     */
    Call getMusicPlayList(int page, int count, Callback<PlayerListResponse> callback);

    Call getPlayerMode(Callback<PlayerMode> callback);

    Call getVolume(Callback<Volume> callback);

    Call notifyCollectionPlay(Callback2 callback);

    Call pause(Callback2 callback);

    Call playAlbum(AlbumBean album, Callback2 callback);

    Call playMusicInPlayListByIndex(int index, Callback2 callback);

    Call playNext(Callback<MusicBean> callback);

    Call playPrev(Callback<MusicBean> callback);

    Call playSong(boolean isOwn, MusicBean bean, Callback2 callback);

    Call playSongList(PlaySongListRequest songListRequest, Callback2 callback);

    Call resume(Callback2 callback);

    Call seekTo(long position, Callback2 callback);

    Call setPlayerMode(int playMode, Callback2 callback);

    Call setVolume(int targetVol, Callback2 callback);
}
