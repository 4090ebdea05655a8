/*
 * Implements the music-player operations by calling MusicPlayerApi through retrofit2, tagging each
 * request with the device id and user id held in RequestCallbacks and the app id from
 * DcaSdk.getDynamicAppId(). Every method first checks readiness; if that fails, the callback gets
 * onFailure synchronously and null is returned with no request made. Otherwise the Call is
 * enqueued, and the result arrives later through RequestCallbacks.GenericHttpResultCallback for
 * typed payloads or RequestCallbacks.HttpResultCallback for plain commands. The same Call is then
 * returned to the caller.
 */
package com.quavador.dca.mediactrl;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.RequestCallbacks;
import com.quavador.dca.entity.child.AlbumBean;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.entity.music.PlayerMode;
import com.quavador.dca.entity.music.Volume;

import retrofit2.Call;

public class MediaCtrlManagerImpl implements MediaCtrlManager {

    /**
     * Retrofit service supplied by the constructor; each method issues one request through it.
     */
    private MusicPlayerApi api;

    public MediaCtrlManagerImpl(MusicPlayerApi api) {
        this.api = api;
    }

    /**
     * 获取播放列表
     *
     * @param page     页码
     * @param count    每页数量
     * @param callback 歌单
     */
    @Override
    public Call getMusicPlayList(int page, int count, Callback<PlayerListResponse> callback) {
        // Guard used by every method except playMusicInPlayListByIndex. On failure it reports code
        // -4 on the calling thread, so the caller must cope with both an immediate callback and a
        // null return.
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Device id and user id are read from RequestCallbacks at call time, so a change there
        // takes effect on the next request.
        Call<HttpResult<PlayerListResponse>> call = api.getMusicPlayList(RequestCallbacks.deviceId,
                DcaSdk.getDynamicAppId(), RequestCallbacks.userId, page, count);
        // The generic wrapper is used wherever the caller's Callback is typed with a payload;
        // methods taking Callback2 use HttpResultCallback instead.
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        // enqueue starts the request asynchronously, and the same Call is returned so the caller
        // can cancel it through retrofit.
        return call;
    }

    /**
     * 获取播放模式
     *
     * @param callback 播放模式
     */
    @Override
    public Call getPlayerMode(Callback<PlayerMode> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Only the device id and app id are sent, although the guard above also requires user
        // info.
        Call<HttpResult<PlayerMode>> call = api.getPlayerMode(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId());
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    /**
     * 获取音量
     *
     * @param callback 音量值
     */
    @Override
    public Call getVolume(Callback<Volume> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        Call<HttpResult<Volume>> call = api.getVolume(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId());
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    /**
     * 通知云端收藏开始播放
     *
     * @param callback 响应结果
     */
    @Override
    public Call notifyCollectionPlay(Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Here user_id precedes app_id in the argument list; since each value is a named query
        // parameter, the order does not change the request.
        Call<HttpResult> call = api.notifyCollectionPlay(RequestCallbacks.deviceId, RequestCallbacks.userId,
                DcaSdk.getDynamicAppId());
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 暂停播放
     *
     * @param callback 响应结果
     */
    @Override
    public Call pause(Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // Pause maps to the suspend endpoint.
        Call<HttpResult> call = api.suspendPlayback(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId());
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 播放专辑
     *
     * @param albumBean 专辑Bean
     * @param callback  响应结果
     */
    @Override
    public Call playAlbum(AlbumBean albumBean, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The album bean is sent as the request body, with device, app and user ids as query
        // parameters.
        Call<HttpResult> call = api.playAlbum(RequestCallbacks.deviceId,
                DcaSdk.getDynamicAppId(), RequestCallbacks.userId, albumBean);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 播放歌单下标
     *
     * @param index    歌单的某一项下标
     * @param callback 响应结果
     */
    @Override
    public Call playMusicInPlayListByIndex(int index, Callback2 callback) {
        // This method needs only the device id and reports a different code, -3, with its own
        // message when that id is missing.
        if (!RequestCallbacks.isDeviceIdReady()) {
            callback.onFailure(-3, "please check device info.");
            return null;
        }

        // The index is carried in the play_count field of the request body; for example, index 2
        // sends a PlayerListRequest whose play_count is 2.
        PlayerListRequest playerListRequest = new PlayerListRequest();
        playerListRequest.setPlay_count(index);
        Call<HttpResult> call = api.playMusicInPlayListByIndex(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId,
                playerListRequest);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 播放后一首
     *
     * @param callback 响应结果
     */
    @Override
    public Call playNext(Callback<MusicBean> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // The result is typed with MusicBean, so it goes through the generic wrapper like the list
        // query.
        Call<HttpResult<MusicBean>> call = api.playNext(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(),
                RequestCallbacks.userId);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    /**
     * 播放前一首
     *
     * @param callback 响应结果
     */
    @Override
    public Call playPrev(Callback<MusicBean> callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        Call<HttpResult<MusicBean>> call = api.playPrev(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(),
                RequestCallbacks.userId);
        call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
        return call;
    }

    /**
     * 播放歌曲
     *
     * @param isOwn     is_own 参数
     * @param musicBean 歌曲Bean
     * @param callback  响应结果
     */
    @Override
    public Call playSong(boolean isOwn, MusicBean musicBean, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");
            return null;
        }
        // isOwn travels as the is_own query flag and the MusicBean as the body.
        Call<HttpResult> call = api.playSong(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(), isOwn, musicBean);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 播放歌单SongList
     *
     * @param songListRequest 歌单SongListRequest
     */
    @Override
    public Call playSongList(PlaySongListRequest songListRequest, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        // The whole PlaySongListRequest is forwarded as the body without any checks here.
        Call<HttpResult> call = api.playSongList(DcaSdk.getDynamicAppId(), RequestCallbacks.deviceId,
                songListRequest);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 继续播放
     */
    @Override
    public Call resume(Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        // Resume maps to the continue/play endpoint.
        Call<HttpResult> call = api.resume(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId());
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 拖动至指定位置
     *
     * @param position 播放位置
     */
    @Override
    public Call seekTo(long position, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        // position is sent unchanged as the duration query parameter, with no range check here.
        Call<HttpResult> call = api.seekTo(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(), position);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 设置播放模式
     *
     * @param playMode 播放模式
     * @param callback 响应结果
     */
    @Override
    public Call setPlayerMode(int playMode, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        // playMode is sent unchanged as the curmodel query parameter and is not checked against
        // PlayerMode values here.
        Call<HttpResult> call = api.setPlayerMode(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(), playMode);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }

    /**
     * 设置某一具体音量值
     *
     * @param targetVol 目标音量
     * @param callback  响应结果
     */
    @Override
    public Call setVolume(int targetVol, Callback2 callback) {
        if (!RequestCallbacks.isDeviceAndUserReady()) {
            callback.onFailure(-4, "user or device info err.");

            return null;
        }
        // The int is wrapped in a Volume so it travels as the request body rather than a query
        // parameter; for example, targetVol 30 gives a Volume whose volume is 30.
        Volume volume = new Volume();
        volume.setVolume(targetVol);
        Call<HttpResult> call = api.setVolume(RequestCallbacks.deviceId, DcaSdk.getDynamicAppId(), volume);
        call.enqueue(new RequestCallbacks.HttpResultCallback(callback));
        return call;
    }
}
