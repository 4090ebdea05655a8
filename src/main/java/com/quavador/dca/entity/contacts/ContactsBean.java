/*
 * Serializable contact record: its own id and the owning user's id, nickname, phone, relation,
 * head and an int state.
 */
package com.quavador.dca.entity.contacts;

import java.io.Serializable;

public class ContactsBean implements Serializable {

    /**
     * Both the record id and the user id are strings.
     */
    private String id;
    private String userId;
    private String nickname;
    private String phone;
    private String relation;
    private String head;
    /**
     * An int whose values are not defined in this class; 0 until set.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
