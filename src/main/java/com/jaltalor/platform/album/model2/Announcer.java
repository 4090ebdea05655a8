/*
 * Album announcer model that Gson fills from JSON and that can also travel through a Parcel or
 * Java serialization. The Parcel constructor and writeToParcel must handle the fields in the same
 * order.
 */
package com.jaltalor.platform.album.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主播
 */
public class Announcer implements Parcelable, Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("nickname")
    private String nickname;

    public Announcer() {
    }

    /**
     * Reads id, then nickname, matching the order in writeToParcel; swapping either side would mix
     * up the fields.
     */
    protected Announcer(Parcel in) {
        id = in.readLong();
        nickname = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild Announcer objects from a
     * Parcel.
     */
    public static final Creator<Announcer> CREATOR = new Creator<Announcer>() {
        @Override
        public Announcer createFromParcel(Parcel in) {
            return new Announcer(in);
        }

        @Override
        public Announcer[] newArray(int size) {
            return new Announcer[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nickname);
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
