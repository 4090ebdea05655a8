/*
 * Groups the playback address variants from a server response and picks one of them. getBestUrl
 * checks the variants in a fixed order of preference and returns the first one that is not empty.
 * writeToParcel and readFromParcel handle all six nested entries in the same order.
 */
package com.jaltalor.platform.playurl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PlayUrls implements Parcelable, Serializable {

    /**
     * Protected, so code outside the package and outside subclasses gets instances only from the
     * CREATOR or from deserialization.
     */
    protected PlayUrls(){}

    //服务端播放地址回包参数
    private PlayUrl play_64_m4a; //64Kaac格式play URL
    private PlayUrl download_url; //原始音频play URL
    private PlayUrl  play_24_m4a;  //24Kaac格式play URL
    /**
     * Carried through parcels but never checked by getBestUrl.
     */
    private PlayUrl  play_amr; //amr格式play URL
    private PlayUrl  play_64; //64K mp3格式play URL
    private PlayUrl  play_32; //32K mp3格式play URL

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Preference order is 64K mp3, 32K mp3, 64K aac, 24K aac, then the original audio. For
     * example, with play_64 null, play_32 holding "" and play_64_m4a set, the first two are
     * skipped and the 64K aac URL is returned.
     */
    public String getBestUrl() {
        if (!isUrlEmpty(play_64)) {
            return play_64.getUrl();
        } else if (!isUrlEmpty(play_32)) {
            return play_32.getUrl();
        } else if (!isUrlEmpty(play_64_m4a)) {
            return play_64_m4a.getUrl();
        } else if (!isUrlEmpty(play_24_m4a)) {
            return play_24_m4a.getUrl();
        } else if (!isUrlEmpty(download_url)) {
            return download_url.getUrl();
        }
        // Returns an empty string, not null, when nothing usable is found, so callers should test
        // isEmpty.
        return "";
    }

    public void readFromParcel(Parcel parcel) {
        // The six reads match the write order in writeToParcel. Entries written as null come back
        // as null, and getBestUrl already handles that case.
        this.play_64_m4a = parcel.readParcelable(PlayUrl.class.getClassLoader());
        this.download_url = parcel.readParcelable(PlayUrl.class.getClassLoader());
        this.play_24_m4a = parcel.readParcelable(PlayUrl.class.getClassLoader());
        this.play_amr = parcel.readParcelable(PlayUrl.class.getClassLoader());
        this.play_64 = parcel.readParcelable(PlayUrl.class.getClassLoader());
        this.play_32 = parcel.readParcelable(PlayUrl.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayUrls> CREATOR = new Parcelable.Creator<PlayUrls>() {

        @Override
        public PlayUrls createFromParcel(Parcel parcel) {
            PlayUrls result = new PlayUrls();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public PlayUrls[] newArray(int size) {
            return new PlayUrls[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeParcelable(this.play_64_m4a, flags);
        out.writeParcelable(this.download_url, flags);
        out.writeParcelable(this.play_24_m4a, flags);
        out.writeParcelable(this.play_amr, flags);
        out.writeParcelable(this.play_64, flags);
        out.writeParcelable(this.play_32, flags);
    }
    /**
     * An entry counts as empty when it is null or its URL is null or has length zero.
     */
    private final boolean isUrlEmpty(PlayUrl playUrl) {
        if (playUrl == null) return true;
        return playUrl.getUrl() == null || playUrl.getUrl().isEmpty();
    }
}
