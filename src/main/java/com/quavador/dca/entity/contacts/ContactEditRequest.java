/*
 * Request body for editing a contact, carrying the record id, the new nickname and relation, and a
 * user id.
 */
package com.quavador.dca.entity.contacts;

public class ContactEditRequest {
    /**
     * A String, unlike the int ids in the device beans, so it is passed on as text.
     */
    private String id;
    private String nickname;
    private String relation;
    private String userId;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
