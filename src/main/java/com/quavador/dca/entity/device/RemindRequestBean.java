/*
 * Flat request that carries a reminder: repeat, date, object, remark, time, deviceId, event and a
 * timestamp, with accessors only and no toString. ScheduleDateBean.genRemindRequest fills every
 * field from a schedule entry, and that entry also has an id this class does not hold.
 */
package com.quavador.dca.entity.device;

public class RemindRequestBean {

    private String repeat;
    private String date;
    private String object;
    private String remark;
    private String time;
    private String deviceId;
    private String event;
    /**
     * An int, so it holds values up to 2147483647. With Gson, a larger JSON number fails to parse
     * rather than wrapping.
     */
    private int timestamp;

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEvent() {
        return event;
    }

    public String getObject() {
        return object;
    }

    public String getRemark() {
        return remark;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
