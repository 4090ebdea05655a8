/*
 * Holds the size and URL of one playback address. It writes the size and then the URL to a Parcel,
 * and readFromParcel reads them back in that same order. CREATOR rebuilds instances through the
 * default constructor.
 */
package com.jaltalor.platform.playurl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PlayUrl implements Parcelable, Serializable {
    /**
     * There is no getter for this field, so it only travels through parcels and serialization.
     */
    private int size;
    private String url;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; swapping them would misread the
     * parcel.
     */
    public void readFromParcel(Parcel parcel) {
        this.size = parcel.readInt();
        this.url = parcel.readString();
    }

    /**
     * Android uses this field to rebuild PlayUrl objects from parcels, including nested ones that
     * PlayUrls reads.
     */
    public static final Parcelable.Creator<PlayUrl> CREATOR = new Parcelable.Creator<PlayUrl>() {

        @Override
        public PlayUrl createFromParcel(Parcel parcel) {
            PlayUrl result = new PlayUrl();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public PlayUrl[] newArray(int size) {
            return new PlayUrl[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeInt(this.size);
        out.writeString(this.url);
    }
}
