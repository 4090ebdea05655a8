/*
 * Holds one alarm entry for a device and converts it into a RemindRequestBean through
 * genRemindRequest. The object field starts with a fixed label, so an alarm built without
 * setObject still reports one and passes it on.
 */
package com.quavador.dca.entity.device;

public class AlarmDateBean {
    private int id;
    private String deviceId;
    /**
     * Fixed default label; setObject replaces it, and genRemindRequest copies whatever value is
     * current.
     */
    private String object = "闹钟";
    private String date;
    private String time;
    /**
     * An int, copied to the request as the same int with no conversion.
     */
    private int timestamp;
    private String event;
    private String repeat;
    private String remark;

    /**
     * Builds a new RemindRequestBean on each call and copies date, deviceId, event, object,
     * remark, repeat, time and timestamp. id is not copied, so the request does not carry this
     * entry's id. Null fields are copied as null.
     */
    public RemindRequestBean genRemindRequest() {
        RemindRequestBean remindRequestBean = new RemindRequestBean();
        remindRequestBean.setDate(date);
        remindRequestBean.setDeviceId(deviceId);
        remindRequestBean.setEvent(event);
        remindRequestBean.setObject(object);
        remindRequestBean.setRemark(remark);
        remindRequestBean.setRepeat(repeat);
        remindRequestBean.setTime(time);
        remindRequestBean.setTimestamp(timestamp);
        return remindRequestBean;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEvent() {
        return event;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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

    @Override
    public String toString() {
        // Prints all nine fields, including id, which genRemindRequest leaves out.
        return "AlarmDateBean{" +
                "id=" + id +
                ", deviceId='" + deviceId + '\'' +
                ", object='" + object + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", timestamp=" + timestamp +
                ", event='" + event + '\'' +
                ", repeat='" + repeat + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
