/*
 * Converts locally stored play records into two different JSON request shapes, posts them in one
 * batch call, and reports the outcome through UploadCallback. syncPlayRecords takes the
 * credentials stream and falls back to a separately fetched access token when the credentials are
 * missing or incomplete. uploadPlayHistory reads its tokens straight from the credentials. Both
 * build the body inside flatMap, so serialization happens only after credentials arrive. Both
 * deliver results on the main thread, mapping a non-success response to onFailure(false, ...) and
 * a stream error to onFailure(true, ...).
 */
package com.jaltalor.platform.common.player;

import com.jaltalor.platform.data.db.entity.PlayRecord;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.net.bean.response.common.ResultResponse;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.functions.Func1;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放历史 上传器
 */
public class PlayHistoryUploader {

    /**
     * One of the two methods is called per upload; isExceptionOccur is true for a stream error and
     * false when the server answered with a non-success result.
     */
    public interface UploadCallback {

        void onSuccess();

        void onFailure(boolean isExceptionOccur, String error);

    }

    static class PlayRecordRequest {
        @SerializedName("originAlbumId")
        public String originAlbumId;
        @SerializedName("albumName")
        public String albumName;
        @SerializedName("duration")
        public int duration;
        @SerializedName("play_type")
        public int playType;
        @SerializedName("played_secs")
        public int playedSecs;
        @SerializedName("started_at")
        public long startedAt;
        @SerializedName("name")
        public String trackName;
        @SerializedName("track_id")
        public String trackId;

        /**
         * The private constructor still lets the enclosing uploader create instances, since
         * private members of nested classes are reachable inside the top-level class.
         */
        private PlayRecordRequest() {
        }
    }

    /**
     * Element of the play-history batch body; contentType defaults to 1 and the converter sets it
     * to 1 again.
     */
    static class PlayHistoryRequest {
        @SerializedName("content_type")
        public int contentType = 1;

        @SerializedName("album_id")
        public String albumId;

        @SerializedName("track_id")
        public String trackId;

        @SerializedName("break_second")
        public int breakSecond;//播放终止的秒数

        @SerializedName("play_begin_at")
        public long playBeginAt;//开始播放的时间戳

        @SerializedName("play_end_at")
        public long playEndAt;//结束播放的时间戳

        private PlayHistoryRequest() {
        }
    }

    public static void syncPlayRecords(final List<PlayRecord> records, final UploadCallback callback) {
        UserManager.Holder.getInstance().fetchCredentials(false)
                .flatMap(new Func1<Credentials, Observable<ResultResponse>>() {
                    @Override
                    public Observable<ResultResponse> call(Credentials credentials) {
                        // The body is serialized before the credentials check so both branches
                        // send the same JSON; PlaylistBuilder.build maps each record through the
                        // converter into a list.
                        String json = GsonHelper.toJson(PlaylistBuilder.build(new Converter<PlayRecord, PlayRecordRequest>() {
                            @Override
                            public PlayRecordRequest convert(PlayRecord playRecord) {
                                PlayRecordRequest request = new PlayRecordRequest();
                                request.originAlbumId = playRecord.getAlbumId();
                                request.albumName = playRecord.getAlbumTitle();
                                request.duration = playRecord.getDuration();
                                request.playType = playRecord.getPlayType();
                                request.playedSecs = playRecord.getPlayedSecs();
                                request.startedAt = playRecord.getStartedAt();
                                request.trackName = playRecord.getTrackName();
                                request.trackId = playRecord.getTrackId();
                                return request;
                            }
                        }, records));
                        // A null or incomplete credentials object triggers a second fetch for just
                        // the access token, and the refresh token is then sent as null.
                        if (credentials == null || credentials.isIncomplete()) {
                            return UserManager.Holder.getInstance().getSecureAccessToken()
                                    .flatMap(new Func1<String, Observable<ResultResponse>>() {

                                        @Override
                                        public Observable<ResultResponse> call(String accessToken) {
                                            return ApiHolder.ApiService.getRecordApi().trackBatchRecords(json, accessToken, null);
                                        }
                                    });
                        }
                        return ApiHolder.ApiService.getRecordApi().trackBatchRecords(json, credentials.accessToken, credentials.refreshToken);
                    }
                }).subscribeOnMainUI(new CommonObserver<ResultResponse>() {
            @Override
            public void onNext(ResultResponse result) {
                handleResult(result);
            }

            public void handleResult(ResultResponse result) {
                // A result whose isSuccess() is false counts as a failure without an exception;
                // callback is called without a null check, so it must not be null.
                if (!result.isSuccess()) {
                    callback.onFailure(false, "LocalService Error!");
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(String error) {
                // The error text is prefixed so the message shows it came from the stream's
                // onError path.
                callback.onFailure(true, "onError()   " + error);
            }
        });
    }

    public static void uploadPlayHistory(final List<PlayRecord> records, final UploadCallback callback) {
        // Unlike syncPlayRecords, this path has no fallback for missing or incomplete credentials
        // and reads both tokens directly.
        UserManager.Holder.getInstance().getCredentials()
                .flatMap(new Func1<Credentials, Observable<ResultResponse>>() {

                    @Override
                    public Observable<ResultResponse> call(Credentials credentials) {
                        ArrayList<PlayHistoryRequest> requests = PlaylistBuilder.build(new Converter<PlayRecord, PlayHistoryRequest>() {
                            @Override
                            public PlayHistoryRequest convert(PlayRecord record) {
                                PlayHistoryRequest request = new PlayHistoryRequest();
                                request.contentType = 1;
                                request.albumId = record.getAlbumId();
                                request.trackId = record.getTrackId();
                                // breakSecond reuses the played seconds as the point where
                                // playback stopped.
                                request.breakSecond = record.getPlayedSecs();
                                request.playBeginAt = record.getStartedAt();
                                // Treats duration as seconds: start 1,000,000 ms with duration 180
                                // gives an end of 1,180,000 ms. The end is derived from track
                                // length, not from the seconds actually played.
                                request.playEndAt = record.getStartedAt() + record.getDuration() * 1000L;
                                return request;
                            }
                        }, records);
                        String json = GsonHelper.toJson(requests);
                        return ApiHolder.ApiService.getHistoryApi().playHistoryBatchUpload(json, credentials.accessToken, credentials.refreshToken);
                    }
                }).subscribeOnMainUI(new CommonObserver<ResultResponse>() {
            @Override
            public void onNext(ResultResponse result) {
                handleResult(result);
            }

            public void handleResult(ResultResponse result) {
                if (!result.isSuccess()) {
                    // The message differs from syncPlayRecords so a caller sharing one callback
                    // can tell the two uploads apart.
                    callback.onFailure(false, "uploadPlayHistory LocalService Error!");
                    return;
                }
                callback.onSuccess();
            }

            @Override
            public void onError(String error) {
                callback.onFailure(true, "onError()   " + error);
            }
        });
    }

}
