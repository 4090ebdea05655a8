/*
 * Holds one chat message as listed in ChatMessageDataResult, with sender id, avatar url and name,
 * an optional voice url with its duration, a read flag and a creation time. type and text are
 * typed Object, so any value set is kept with its runtime type and only shown through its
 * toString.
 */
package com.quavador.dca.entity.device;

public class ChatMessageDataBean {

    private int id;
    private String senderId;
    private String senderAvatarUrl;
    private String senderName;
    /**
     * Object fields: callers must check or cast the runtime value before using it as text or a
     * type code.
     */
    private Object type;
    private Object text;
    private String voiceUrl;
    private int duration;
    /**
     * Defaults to false until setRead is called.
     */
    private boolean read;
    /**
     * A long, while id is only an int.
     */
    private long createdTime;

    public long getCreatedTime() {
        return createdTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public Object getText() {
        return text;
    }

    public Object getType() {
        return type;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setText(Object text) {
        this.text = text;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        // Prints all ten fields; the Object ones appear through their own toString, or as null.
        return "ChatMessageDataBean{" +
                "id=" + id +
                ", senderId='" + senderId + '\'' +
                ", senderAvatarUrl='" + senderAvatarUrl + '\'' +
                ", senderName='" + senderName + '\'' +
                ", type=" + type +
                ", text=" + text +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", duration=" + duration +
                ", read=" + read +
                ", createdTime=" + createdTime +
                '}';
    }
}
