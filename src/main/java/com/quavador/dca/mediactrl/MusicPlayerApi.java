/*
 * Retrofit service definition that maps each music-player action to a path under /mobile-app/api.
 * Every endpoint identifies its target with device_id and app_id query parameters, and some also
 * take user_id. Endpoints that send an object put it in the request body. Responses are
 * HttpResult, typed with the payload where one is read (MusicBean, PlayerListResponse, PlayerMode,
 * Volume) and raw otherwise. Because each path starts with a slash, retrofit resolves it from the
 * host root of the base URL, not from any path the base URL carries.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicPlayerApi {

    /**
     * Pause is a GET with no body, only the two identifying query parameters.
     */
    @GET("/mobile-app/api/musicPlayer/suspend")
    Call<HttpResult> suspendPlayback(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId
    );

    /**
     * A POST with no body: the new mode travels in the curmodel query parameter.
     */
    @POST("/mobile-app/api/musicPlayer/model")
    Call<HttpResult> setPlayerMode(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("curmodel") int playMode
    );

    /**
     * The seek position goes in a query parameter named duration.
     */
    @GET("/mobile-app/api/musicPlayer/dragPlay")
    Call<HttpResult> seekTo(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("duration") long duration
    );

    /**
     * The song list to play is the request body; app_id comes first here, but as a named query
     * parameter its position does not matter.
     */
    @POST("/mobile-app/api/musicPlayer/listAndPlay")
    Call<HttpResult> playSongList(
            @Query("app_id") String appId,
            @Query("device_id") String deviceId,
            @Body PlaySongListRequest request
    );

    /**
     * The body is a PlayerListRequest whose play_count holds the list index chosen by the caller.
     */
    @POST("/mobile-app/api/musicPlayer/list/play")
    Call<HttpResult> playMusicInPlayListByIndex(
            @Query("app_id") String appId,
            @Query("device_id") String deviceId,
            @Body PlayerListRequest request
    );

    @POST("/mobile-app/api/musicPlayer/setVolume")
    Call<HttpResult> setVolume(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Body Volume volume
    );

    /**
     * Both prev and next take user_id and return a MusicBean payload.
     */
    @GET("/mobile-app/api/musicPlayer/prev")
    Call<HttpResult<MusicBean>> playPrev(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("user_id") String userId
    );

    /**
     * page and count are plain pagination query parameters added after the three ids.
     */
    @GET("/mobile-app/api/musicPlayer/list")
    Call<HttpResult<PlayerListResponse>> getMusicPlayList(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Query("page") int page,
            @Query("count") int count
    );

    @POST("/mobile-app/api/musicPlayer/playAlbum")
    Call<HttpResult> playAlbum(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("user_id") String userId,
            @Body AlbumBean albumBean
    );

    /**
     * Retrofit writes is_own into the query string as true or false.
     */
    @POST("/mobile-app/api/musicPlayer/play")
    Call<HttpResult> playSong(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("is_own") boolean isOwn,
            @Body MusicBean musicBean
    );

    @GET("/mobile-app/api/musicPlayer/continue/play")
    Call<HttpResult> resume(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId
    );

    @GET("/mobile-app/api/musicPlayer/next")
    Call<HttpResult<MusicBean>> playNext(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId,
            @Query("user_id") String userId
    );

    /**
     * Reads the current mode; the matching write is the model endpoint above.
     */
    @GET("/mobile-app/api/musicPlayer/curmodel")
    Call<HttpResult<PlayerMode>> getPlayerMode(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId
    );

    /**
     * The only endpoint outside the musicPlayer path, under collection instead.
     */
    @GET("/mobile-app/api/collection/play")
    Call<HttpResult> notifyCollectionPlay(
            @Query("device_id") String deviceId,
            @Query("user_id") String userId,
            @Query("app_id") String appId
    );

    /**
     * Reads the volume that setVolume writes, returned as a Volume payload.
     */
    @GET("/mobile-app/api/musicPlayer/getVolume")
    Call<HttpResult<Volume>> getVolume(
            @Query("device_id") String deviceId,
            @Query("app_id") String appId
    );
}
