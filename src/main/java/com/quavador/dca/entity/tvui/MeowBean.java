/*
 * Holds one item's id, title, introduction, begin and end times, image, detail text, state and
 * wechatId, and can be passed between Android components as a Parcelable. writeToParcel writes the
 * nine fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order. The three public constructors fill nothing, only img, or title and img, and
 * leave every other field at its Java default of null, 0 or 0L.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

public class MeowBean implements Parcelable {
    private int id;
    private String title;
    private String introduction;
    private long beginTime;
    private long endTime;
    private String img;
    private String detail;
    private int state;
    private String wechatId;

    public long getBeginTime() {
        return beginTime;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public MeowBean() {

    }

    public MeowBean(String img) {
        this.img = img;
    }

    public MeowBean(String title, String img) {
        this.title = title;
        this.img = img;
    }

    @Override
    public String toString() {
        return "MeowBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", introduction='" + introduction + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", img='" + img + '\'' +
                ", detail='" + detail + '\'' +
                ", state=" + state +
                ", wechatId='" + wechatId + '\'' +
                '}';
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, two longs, two
     * strings, an int, then a string. Adding, removing or reordering a field on only one side
     * shifts every later read onto the wrong data.
     */
    protected MeowBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduction = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.img = in.readString();
        this.detail = in.readString();
        this.state = in.readInt();
        this.wechatId = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and each field is written unconditionally. A null string goes
     * through writeString, and the matching readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introduction);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.img);
        dest.writeString(this.detail);
        dest.writeInt(this.state);
        dest.writeString(this.wechatId);
    }

    /**
     * Android unparcels this type through a public static field named CREATOR. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an array of
     * nulls.
     */
    public static final Creator<MeowBean> CREATOR = new Creator<MeowBean>() {
        @Override
        public MeowBean createFromParcel(Parcel source) {
            return new MeowBean(source);
        }

        @Override
        public MeowBean[] newArray(int size) {
            return new MeowBean[size];
        }
    };
}
