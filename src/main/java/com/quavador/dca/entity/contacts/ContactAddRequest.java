/*
 * Request body of three strings, nickname, phone and relation, with no checks here on format,
 * emptiness or null.
 */
package com.quavador.dca.entity.contacts;

public class ContactAddRequest {

    private String nickname;
    private String phone;
    private String relation;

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
}
