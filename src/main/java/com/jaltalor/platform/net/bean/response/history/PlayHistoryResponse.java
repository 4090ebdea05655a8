/*
 * Decoded by Gson from a cloud play-history reply. It holds a list of entries, each naming an
 * album, the track that was playing, how far playback got, when it was played, and flags on how
 * the track may be played. Entries expose getters only.
 */
package com.jaltalor.platform.net.bean.response.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 云端播放历史：一页历史条目
 */
public class PlayHistoryResponse {
    /**
     * Null when the reply has no items key.
     */
    @SerializedName("items")
    private List<PlayHistoryEntry> items;

    public List<PlayHistoryEntry> getItems() {
        return items;
    }

    /**
     * 一条播放历史：专辑、播放到的声音和位置
     */
    public static class PlayHistoryEntry {
        @SerializedName("content_type")
        private int contentType = 1;
        @SerializedName("album_id")
        private long albumId;
        @SerializedName("album_title")
        private String albumTitle;
        @SerializedName("album_cover_url")
        private String coverUrl;
        @SerializedName("track_id")
        private long trackId;
        @SerializedName("track_title")
        private String title;
        @SerializedName("track_intro")
        private String description;
        @SerializedName("duration")
        private int duration;
        @SerializedName("played_secs")
        private int playedSeconds;
        @SerializedName("played_at")
        private long playedAt;
        @SerializedName("is_paid")
        private boolean paid;
        @SerializedName("is_vip_free")
        private boolean vipFree;
        @SerializedName("is_free")
        private boolean free;
        /**
         * The JSON key vip_only is exposed as isSubscriptionOnly.
         */
        @SerializedName("vip_only")
        private boolean subscriptionOnly;
        @SerializedName("pay_extra")
        private String payExtra;

        public int getContentType() {
            return contentType;
        }

        public long getAlbumId() {
            return albumId;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getTrackId() {
            return trackId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getDuration() {
            return duration;
        }

        public int getPlayedSeconds() {
            return playedSeconds;
        }

        /**
         * Returns the same value as getPlayedSeconds under a second name.
         */
        public int getPlayPosition() {
            return playedSeconds;
        }

        public long getPlayedAt() {
            return playedAt;
        }

        public boolean isPaid() {
            return paid;
        }

        public boolean isVipFree() {
            return vipFree;
        }

        public boolean isFree() {
            return free;
        }

        public boolean isSubscriptionOnly() {
            return subscriptionOnly;
        }

        public String getPayExtra() {
            return payExtra;
        }
    }
}
