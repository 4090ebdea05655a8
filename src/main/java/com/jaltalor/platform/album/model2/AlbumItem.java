/*
 * Describes one album as Gson decodes it from the JSON keys named in the SerializedName
 * annotations, and carries it between Android components as a Parcelable or through Java
 * serialization. Display getters choose among overlapping fields: a recommendation reason over the
 * plain intro, a full rich intro over a short one, and a cover URL of the wanted size that falls
 * back to the other sizes. For parcels, writeToParcel writes the fields in a fixed order, and
 * readFromParcel, which CREATOR calls on a new instance, reads them back in that same order.
 */
package com.jaltalor.platform.album.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jaltalor.platform.media.info.Titled;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlbumItem implements Parcelable, Titled, Serializable {

    /**
     * Gson fills this from either the key "id" or the key "albumId"; albumTitle below likewise
     * accepts "album_title" or "title".
     */
    @SerializedName(alternate = "albumId", value = "id")
    private long id;
    @SerializedName(alternate = "title", value = "album_title")
    private String albumTitle;
    @SerializedName("album_intro")
    private String albumIntro;

    @SerializedName("recommend_reason")
    private String recommendReason;
    @SerializedName("cover_url_small")
    private String coverUrlSmall;
    @SerializedName("cover_url_middle")
    private String coverUrlMiddle;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("announcer")
    private Announcer announcer;
    @SerializedName("play_count")
    private long playCount;
    @SerializedName("include_track_count")
    private long includeTrackCount;
    @SerializedName("last_uptrack")
    private TrackUpdate lastUptrack;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("is_paid")
    private boolean isPaid;

    @SerializedName("is_vipfree")
    private boolean isVipFree;
    @SerializedName("is_vip_exclusive")
    private boolean isVipExclusive;

    @SerializedName("album_rich_intro")
    private String albumRichIntro;
    @SerializedName("short_rich_intro")
    private String shortRichIntro;

    @SerializedName("free_track_ids")
    private String freeTrackIds;

    @SerializedName("price_type_info")
    private List<PriceTypeInfo> priceTypeInfos;

    @SerializedName("timeline")
    private long timeline;

    @SerializedName("selling_point")
    private String sellingPoint;

    @SerializedName("album_type")
    private int albumType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public void setAlbumIntro(String albumIntro) {
        this.albumIntro = albumIntro;
    }

    /**
     * Returns recommendReason when it is neither null nor empty, otherwise albumIntro, which may
     * itself be null or empty.
     */
    public String getDisplayIntro() {
        if (!TextUtils.isEmpty(recommendReason)) {
            return recommendReason;
        }
        return albumIntro;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Announcer getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(Announcer announcer) {
        this.announcer = announcer;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public void setIncludeTrackCount(long includeTrackCount) {
        this.includeTrackCount = includeTrackCount;
    }

    public TrackUpdate getLastUptrack() {
        return lastUptrack;
    }

    /**
     * Tries the large URL, then the generic coverUrl, then middle, then small, skipping any that
     * is null or empty; with only coverUrlSmall set it returns that, and with none set it returns
     * an empty string rather than null.
     */
    public String getLargeCoverUrl() {
        if (!TextUtils.isEmpty(coverUrlLarge)) {
            return coverUrlLarge;
        } else if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        } else if (!TextUtils.isEmpty(coverUrlMiddle)) {
            return coverUrlMiddle;
        } else if (!TextUtils.isEmpty(coverUrlSmall)) {
            return coverUrlSmall;
        }
        return "";
    }

    /**
     * Uses the same fall-back as getLargeCoverUrl but starts from middle, then large, generic and
     * small; for example, with only coverUrl and coverUrlSmall set it returns coverUrl.
     */
    public String getMiddleCoverUrl() {
        if (!TextUtils.isEmpty(coverUrlMiddle)) {
            return coverUrlMiddle;
        } else if (!TextUtils.isEmpty(coverUrlLarge)) {
            return coverUrlLarge;
        } else if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        } else if (!TextUtils.isEmpty(coverUrlSmall)) {
            return coverUrlSmall;
        }
        return "";
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isVipFree() {
        return isVipFree;
    }

    public boolean isVipExclusive() {
        return isVipExclusive;
    }

    /**
     * Prefers the full rich intro and falls back to shortRichIntro when the full one is null or
     * empty.
     */
    public String getRichIntro() {
        return !TextUtils.isEmpty(albumRichIntro) ? albumRichIntro : shortRichIntro;
    }

    public String getFreeTrackIds() {
        return freeTrackIds;
    }

    public List<PriceTypeInfo> getPriceTypeInfos() {
        return priceTypeInfos;
    }

    public long getTimeline() {
        return timeline;
    }

    public int getAlbumType() {
        return albumType;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    //parcelable
    public static final Parcelable.Creator<AlbumItem> CREATOR =
            new Parcelable.Creator<AlbumItem>() {
                @Override
                public AlbumItem createFromParcel(Parcel in) {
                    return createItem(in);
                }

                @Override
                public AlbumItem[] newArray(int size) {
                    return createArray(size);
                }

                // Builds an empty instance with the default constructor and lets readFromParcel
                // fill every field, so that method alone defines the read layout.
                public AlbumItem createItem(Parcel in) {
                    AlbumItem item = new AlbumItem();
                    item.readFromParcel(in);
                    return item;
                }

                public AlbumItem[] createArray(int size) {
                    return new AlbumItem[size];
                }
            };

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order (lastUptrack and shortRichIntro come later); adding, removing or moving a field on one
     * side without the other shifts every later read and corrupts the item.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        albumTitle = in.readString();
        albumIntro = in.readString();
        recommendReason = in.readString();
        coverUrlSmall = in.readString();
        coverUrlMiddle = in.readString();
        coverUrlLarge = in.readString();
        coverUrl = in.readString();
        announcer = in.readParcelable(Announcer.class.getClassLoader());
        playCount = in.readLong();
        includeTrackCount = in.readLong();
        categoryId = in.readInt();
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isPaid = in.readByte() != 0;
        isVipFree = in.readByte() != 0;
        isVipExclusive = in.readByte() != 0;
        albumRichIntro = in.readString();
        freeTrackIds = in.readString();
        shortRichIntro = in.readString();
        priceTypeInfos = in.readArrayList(PriceTypeInfo.class.getClassLoader());
        // writeValue and readValue tag the value with its kind, so a null lastUptrack comes back
        // as null.
        lastUptrack = (TrackUpdate) in.readValue(TrackUpdate.class.getClassLoader());
        timeline = in.readLong();
        sellingPoint = in.readString();
        albumType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Reports no special parcel contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout that readFromParcel mirrors step by step; any
        // change here must be made there too.
        dest.writeLong(id);
        dest.writeString(albumTitle);
        dest.writeString(albumIntro);
        dest.writeString(recommendReason);
        dest.writeString(coverUrlSmall);
        dest.writeString(coverUrlMiddle);
        dest.writeString(coverUrlLarge);
        dest.writeString(coverUrl);
        // writeParcelable stores the concrete class with the data, and readParcelable above needs
        // a class loader able to find it.
        dest.writeParcelable(announcer, flags);
        dest.writeLong(playCount);
        dest.writeLong(includeTrackCount);
        dest.writeInt(categoryId);
        dest.writeByte((byte) (isPaid ? 1 : 0));
        dest.writeByte((byte) (isVipFree ? 1 : 0));
        dest.writeByte((byte) (isVipExclusive ? 1 : 0));
        dest.writeString(albumRichIntro);
        dest.writeString(freeTrackIds);
        dest.writeString(shortRichIntro);
        dest.writeList(priceTypeInfos);
        dest.writeValue(lastUptrack);
        dest.writeLong(timeline);
        dest.writeString(sellingPoint);
        dest.writeInt(albumType);
    }

    @Override
    public String getTitle() {
        return albumTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }
}
