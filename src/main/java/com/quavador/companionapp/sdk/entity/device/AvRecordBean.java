/*
 * Plain data holder with a creation time, two id strings, an int state, a talk-time string and a
 * type string, each with a getter and setter. Its compareTo orders records by createdTime alone,
 * so Collections.sort on a list of them needs no separate comparator.
 */
package com.quavador.companionapp.sdk.entity.device;

import android.support.annotation.NonNull;

public class AvRecordBean implements Comparable<AvRecordBean> {

    /**
     * createdTime is the only field compareTo reads. Two records with equal times compare as 0
     * even when every other field differs, so a sorted set keeps only one of them.
     */
    private long createdTime;
    private String srcId;
    private int state;
    private String talkTime;
    private String targetId;
    private String type;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // 按创建时间降序排列
    @Override
    public int compareTo(@NonNull AvRecordBean avRecordBean) {
        // The arguments are swapped from the natural order so that larger times come first. For
        // example, a record at 200 compared with one at 100 gives Long.compare(100, 200) = -1,
        // which puts the 200 record ahead. Long.compare also cannot overflow, as subtracting the
        // longs and casting to int could.
        return Long.compare(avRecordBean.getCreatedTime(), createdTime);
    }
}
