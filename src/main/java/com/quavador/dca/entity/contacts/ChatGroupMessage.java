/*
 * Holds one group chat voice message together with an embedded sender profile, and is Comparable
 * so a list of messages sorts by id. The nested SrcUserBean carries the sender's details, and the
 * message's toString prints it through SrcUserBean.toString. Several fields are typed Object, so
 * any value set on them is kept with its own runtime type and only shown through its toString.
 */
package com.quavador.dca.entity.contacts;

import android.support.annotation.NonNull;

public class ChatGroupMessage implements Comparable<ChatGroupMessage>{

    private long id;
    private String srcId;
    /**
     * Typed Object rather than String, so code reading it must check or cast the runtime type
     * before using it as an id.
     */
    private Object targetId;
    private boolean groupTalk;
    private int groupId;
    private String voiceUrl;
    private int duration;
    /**
     * A long like id, unlike the Object-typed createdTime in SrcUserBean, so the two cannot be
     * compared without conversion.
     */
    private long createdTime;
    private SrcUserBean srcUser;

    @Override
    public int compareTo(@NonNull ChatGroupMessage o) {
        // Ascending by id: ids 5 and 9 give Long.compare(5, 9) = -1, so 5 sorts first; equal ids
        // give 0, and a stable sort such as Collections.sort keeps their incoming order.
        // Long.compare also avoids the overflow that subtracting two large longs could hit.
        return Long.compare(this.getId(), o.getId());
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getSrcId() {
        return srcId;
    }

    public SrcUserBean getSrcUser() {
        return srcUser;
    }

    public Object getTargetId() {
        return targetId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isGroupTalk() {
        return groupTalk;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupTalk(boolean groupTalk) {
        this.groupTalk = groupTalk;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcUser(SrcUserBean srcUser) {
        this.srcUser = srcUser;
    }

    public void setTargetId(Object targetId) {
        this.targetId = targetId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    @Override
    public String toString() {
        // srcUser is printed through its own toString, or as null when no sender was set.
        return "ChatGroupMessage{" +
                "id=" + id +
                ", srcId='" + srcId + '\'' +
                ", targetId=" + targetId +
                ", groupTalk=" + groupTalk +
                ", groupId=" + groupId +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", duration=" + duration +
                ", createdTime=" + createdTime +
                ", srcUser=" + srcUser +
                '}';
    }

    /**
     * Static nested class, so it can be created and filled on its own without an enclosing
     * ChatGroupMessage.
     */
    public static class SrcUserBean {

        /**
         * An int, narrower than the message's long id.
         */
        private int id;
        private String nickName;
        private int sex;
        private String head;
        private String phone;
        /**
         * These Object fields take any value; the getters return it as Object, so callers must
         * cast to use it.
         */
        private Object address;
        private Object birthday;
        private String userId;
        private Object appId;
        private Object createdTime;
        private Object token;
        private Object accId;

        public Object getAccId() {
            return accId;
        }

        public Object getAddress() {
            return address;
        }

        public Object getAppId() {
            return appId;
        }

        public Object getBirthday() {
            return birthday;
        }

        public Object getCreatedTime() {
            return createdTime;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public int getSex() {
            return sex;
        }

        public Object getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccId(Object accId) {
            this.accId = accId;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public void setCreatedTime(Object createdTime) {
            this.createdTime = createdTime;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Prints every one of the twelve fields, Object ones through their own toString.
            return "SrcUserBean{" +
                    "id=" + id +
                    ", nickName='" + nickName + '\'' +
                    ", sex=" + sex +
                    ", head='" + head + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address=" + address +
                    ", birthday=" + birthday +
                    ", userId='" + userId + '\'' +
                    ", appId=" + appId +
                    ", createdTime=" + createdTime +
                    ", token=" + token +
                    ", accId=" + accId +
                    '}';
        }
    }
}
