/*
 * Request body of four strings: nickname, phone, sex and head. sex is a string here, unlike the
 * int sex of AddBabyInfoRequest and WeiXinUserBean.
 */
package com.quavador.dca.entity.user;

public class UserRegisterRequest {

    private String nickname;
    private String phone;
    private String sex;
    private String head;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
