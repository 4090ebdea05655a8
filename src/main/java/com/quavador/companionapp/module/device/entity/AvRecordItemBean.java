/*
 * One row of the call record list: the view type is fixed when the row is constructed, while time
 * and the record are set afterwards and stay 0 and null if never set.
 */
package com.quavador.companionapp.module.device.entity;

import com.quavador.dca.entity.device.AvRecordBean;

/**
 * 通话记录列表的一项：viewType 1 为日期标题，2 为一条通话记录
 */
public class AvRecordItemBean {
    /**
     * There is no setter, so changing a row's kind takes a new instance.
     */
    private int viewType;
    private long time;
    private AvRecordBean avRecordBean;

    public AvRecordItemBean(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public AvRecordBean getAvRecordBean() {
        return avRecordBean;
    }

    public void setAvRecordBean(AvRecordBean avRecordBean) {
        this.avRecordBean = avRecordBean;
    }
}
