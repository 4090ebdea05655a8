/*
 * String holder for a contact id, its relation and a user id; nothing here checks that any of them
 * is present.
 */
package com.quavador.dca.entity.contacts;

public class ContactDelRequest {

    private String id;
    private String relation;
    private String userId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
