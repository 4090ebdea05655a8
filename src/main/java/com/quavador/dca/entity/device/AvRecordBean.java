/*
 * Holds one call record with its source and target ids, type, state, talk time and creation time,
 * and is Comparable so a sorted list puts the newest record first.
 */
package com.quavador.dca.entity.device;

import android.support.annotation.NonNull;

public class AvRecordBean implements Comparable<AvRecordBean>{

    private long createdTime;
    private String srcId;
    private String type;
    private String targetId;
    private int state;
    /**
     * Kept as the given String with no parsing.
     */
    private String talkTime;

    public long getCreatedTime() {
        return createdTime;
    }

    public String getSrcId() {
        return srcId;
    }

    public int getState() {
        return state;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Newest records first
    @Override
    public int compareTo(@NonNull AvRecordBean avRecordBean) {
        // The arguments are reversed: with this.createdTime 100 and the other 200,
        // Long.compare(200, 100) is 1, so this older record sorts after the newer one; equal times
        // give 0.
        return Long.compare(avRecordBean.getCreatedTime(), this.createdTime);
    }
}
