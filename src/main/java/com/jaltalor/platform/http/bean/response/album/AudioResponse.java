/*
 * Models the single-audio lookup response. getResult returns an AudioResult, and its getAudio
 * returns one AudioInfo with the track's ids, name, image, stream URL, artist, duration and play
 * count. The classes have only getters, so values come from reflection-based deserialization and
 * unset references stay null.
 */
package com.jaltalor.platform.http.bean.response.album;

import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 获取声音响应结果
 *
 */
public class AudioResponse extends BaseResponse {

    private AudioResult result;

    public class AudioResult {
        private AudioInfo audio;

        public AudioInfo getAudio() {
            return audio;
        }
    }

    /**
     * Carries both id and originId, whereas AlbumResponse.AudioItem carries only originId.
     */
    public class AudioInfo {
        private String id;
        private String originId;
        private String name;
        private String imgUrl;
        private String audioUrl;
        private String artist;
        private int duration;
        private long playsCount;

        public String getId() {
            return id;
        }

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getArtist() {
            return artist;
        }

        public int getDuration() {
            return duration;
        }

        public long getPlaysCount() {
            return playsCount;
        }
    }

    public AudioResult getResult() {
        return result;
    }
}
