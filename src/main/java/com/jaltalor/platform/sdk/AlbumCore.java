/*
 * Immutable pair of album id and type code that can cross Android components as a Parcel or be
 * written with Java serialization.
 */
package com.jaltalor.platform.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;

@NotProguard
public final class AlbumCore implements Parcelable, Serializable {
    private String albumId;
    /**
     * Not checked against the Type constants; any int is accepted.
     */
    private int type;

    public AlbumCore(String albumId, int type){
        this.albumId = albumId;
        this.type = type;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getType() {
        return type;
    }

    @NotProguard
    public interface Type {
        /**
         * Resulting values are ALBUM 0x1001, ALBUM_PAY 0x1002, SUBJECT 0x2001, XIAOYA_ALBUM 0x3001
         * and TRACK_LISTEN_LIST 0x4001.
         */
        int ALBUM = 0x1000 + 1;
        int ALBUM_PAY = ALBUM + 1;
        int TRACK_LISTEN_LIST = 0x4000 + 1;
        int SUBJECT = 0x2000 + 1;
        int XIAOYA_ALBUM = 0x3000 + 1;
    }

    /**
     * Reads in the same order writeToParcel writes, string then int; changing one order without
     * the other corrupts both fields.
     */
    protected AlbumCore(Parcel in) {
        albumId = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumCore> CREATOR = new Creator<AlbumCore>() {
        @Override
        public AlbumCore createFromParcel(Parcel in) {
            return new AlbumCore(in);
        }

        @Override
        public AlbumCore[] newArray(int size) {
            return new AlbumCore[size];
        }
    };
}
