/*
 * Parcelable row made of a name and a list of TVBatchDataBean, so a whole row can travel in a
 * Parcel. The parcel constructor and writeToParcel must read and write the same fields in the same
 * order, and CREATOR is what the platform uses to rebuild instances.
 */
package com.quavador.dca.entity.tvui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One row of the TV and movie page: a batch name and its titles.
 */
public class TVBatchBean implements Parcelable {

    private String name;
    private List<TVBatchDataBean> data;

    /**
     * Leaves both fields null until the setters run.
     */
    public TVBatchBean() {
    }

    public TVBatchBean(String name) {
        this.name = name;
    }

    /**
     * Reads name then data, the order writeToParcel writes them; changing one side without the
     * other mixes up the fields.
     */
    protected TVBatchBean(Parcel in) {
        name = in.readString();
        // A list written as null comes back as null, since writeTypedList and createTypedArrayList
        // both handle that case.
        data = in.createTypedArrayList(TVBatchDataBean.CREATOR);
    }

    public static final Creator<TVBatchBean> CREATOR = new Creator<TVBatchBean>() {
        @Override
        public TVBatchBean createFromParcel(Parcel in) {
            return new TVBatchBean(in);
        }

        @Override
        public TVBatchBean[] newArray(int size) {
            return new TVBatchBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TVBatchDataBean> getData() {
        return data;
    }

    public void setData(List<TVBatchDataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(data);
    }
}
