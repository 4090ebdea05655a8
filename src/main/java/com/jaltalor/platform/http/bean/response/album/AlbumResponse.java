/*
 * Models the album lookup response as a tree of nested classes. The response holds an AlbumResult,
 * which holds one AlbumEntity, and that entity carries lists of AudioItem tracks, related
 * AlbumItem albums, PayAlbum entries and AlbumTag labels. None of these classes has setters or
 * argument constructors, so their values arrive only through reflection-based deserialization.
 * Callers read them by walking getResult, then getEntity, then the list getters. Any reference
 * field the payload leaves unset stays null, so each level needs a null check.
 */
package com.jaltalor.platform.http.bean.response.album;

import com.jaltalor.platform.http.bean.BaseResponse;
import com.jaltalor.platform.media.info.Titled;

import java.io.Serializable;
import java.util.List;

/**
 * 获取专辑响应结果
 *
 */
public class AlbumResponse extends BaseResponse {

    /**
     * Root of the payload. It is null until deserialization fills it, so getResult can return
     * null.
     */
    private AlbumResult result;

    public class AlbumResult {

        private AlbumEntity entity;

        public AlbumEntity getEntity() {
            return entity;
        }
    }

    /**
     * Main album record. getTitle returns name to satisfy Titled, and RecommendResponse reuses
     * this type for its list items.
     */
    public class AlbumEntity implements Titled, Serializable {

        private String id;
        private String name;
        private String subheading;
        private String imgUrl;
        private String description;
        private int type;
        private int styleId;
        /**
         * Kept as text, unlike the long playsCount of AlbumItem and AudioItem, so it must be
         * parsed before any arithmetic.
         */
        private String playCount;
        private String authorName;
        private List<AudioItem> audios;
        private List<AlbumItem> albums;
        private List<PayAlbum> payAlbums;
        private List<AlbumTag> tags;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubheading() {
            return subheading;
        }

        @Override
        public String getTitle() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public int getStyleId() {
            return styleId;
        }

        public String getPlayCount() {
            return playCount;
        }

        public String getAuthorName() {
            return authorName;
        }

        public List<AudioItem> getAudios() {
            return audios;
        }

        public List<AlbumItem> getAlbums() {
            return albums;
        }

        public List<PayAlbum> getPayAlbums() {
            return payAlbums;
        }

        public List<AlbumTag> getTags() {
            return tags;
        }
    }

    /**
     * Related album entry in AlbumEntity's albums list. It carries both its own id and an originId
     * with an originSupplierId.
     */
    public class AlbumItem implements Titled, Serializable {

        private String id;
        private String originId;
        private String name;
        private String imgUrl;
        private String description;
        private String originSupplierId;
        private int audioCount;
        /**
         * Raw numeric code that isPaid() and isSubscriptionOnly() interpret. The field shares its
         * name with the isPaid() method, which Java allows.
         */
        private int isPaid;
        private long playsCount;

        /**
         * Treats codes 1, 2 and 3 as paid, and 0 or any other value as free. For example, code 2
         * gives true here and true from isSubscriptionOnly, while code 1 gives true here but false
         * there.
         */
        public boolean isPaid() {
            return isPaid == 1 || isPaid == 2 || isPaid == 3;
        }

        /**
         * Narrower than isPaid because only codes 2 and 3 match. Every subscription-only item is
         * therefore also paid, but not the reverse.
         */
        public boolean isSubscriptionOnly() {
            return isPaid == 2 || isPaid == 3;
        }

        public String getId() {
            return id;
        }

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getTitle() {
            return imgUrl;
        }

        public String getOriginSupplierId() {
            return originSupplierId;
        }

        public String getDescription() {
            return description;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public long getPlaysCount() {
            return playsCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public class AlbumTag implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Paid album promotion entry. getTitle3 returns the title text and getImagePath returns
     * imgPath.
     */
    public class PayAlbum implements Titled, Serializable {
        private String title;
        private String description;
        private String albumId;
        private String imgPath;
        private int isVip;

        @Override
        public String getTitle() {
            return imgPath;
        }

        public String getTitle3() {
            return title;
        }

        public String getImagePath() {
            return imgPath;
        }

        public String getDescription() {
            return description;
        }

        public String getAlbumId() {
            return albumId;
        }

        /**
         * Only the value 1 counts as VIP. Any other number, including 0, gives false.
         */
        public boolean isVip() {
            return isVip == 1;
        }
    }

    /**
     * Track entry in the album's audios list. Unlike AudioResponse.AudioInfo, it has no id field,
     * only originId.
     */
    public class AudioItem implements Serializable {

        private String originId;
        private String name;
        private String imgUrl;
        private String description;
        private String audioUrl;
        private String artist;
        private int duration;
        private String originCategoryId;
        private String originAlbumOriginId;
        private long playsCount;

        public long getPlaysCount() {
            return playsCount;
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

        public String getOriginCategoryId() {
            return originCategoryId;
        }

        public String getDescription() {
            return description;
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

        public String getOriginAlbumOriginId() {
            return originAlbumOriginId;
        }
    }

    public AlbumResult getResult() {
        return result;
    }
}
