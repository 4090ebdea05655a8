/*
 * Request body for accepting an invite, carrying the nickname, validation id and relation.
 */
package com.quavador.dca.entity.contacts;

public class AcceptInviteRequest {
    private String nickname;
    private String validateId;
    /**
     * Starts as a fixed placeholder label, so a request sent without calling setRelation still
     * carries a non-null relation.
     */
    private String relation = "未选择";

    public String getNickname() {
        return nickname;
    }

    public String getRelation() {
        return relation;
    }

    public String getValidateId() {
        return validateId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setValidateId(String validateId) {
        this.validateId = validateId;
    }
}
