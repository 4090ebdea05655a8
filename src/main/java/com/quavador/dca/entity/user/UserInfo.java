/*
 * Holds one user's profile and session values: an int id and sex, the nickName, head, userId,
 * appId, accId and token strings, and phone, address and birthday typed as Object. The Object
 * fields take whatever value is set. toString prints every field, token included, in full.
 */
package com.quavador.dca.entity.user;

public class UserInfo {

    private int id;
    private String nickName;
    /**
     * sex is an int, and no set of allowed values is enforced here.
     */
    private int sex;
    private String head;
    /**
     * phone, address and birthday are Object, so callers must check the runtime type before
     * casting. null is allowed and prints as null.
     */
    private Object phone;
    private Object address;
    private Object birthday;
    private String userId;
    private String appId;
    private String accId;
    /**
     * token is a plain mutable String, held and returned exactly as set, with no masking in the
     * getter or in toString.
     */
    private String token;

    public String getAccId() {
        return accId;
    }

    public Object getAddress() {
        return address;
    }

    public String getAppId() {
        return appId;
    }

    public Object getBirthday() {
        return birthday;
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

    public Object getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBirthday(Object birthday) {
        this.birthday = birthday;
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

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id=" + id +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", head='" + head + '\'' +
                ", phone=" + phone +
                ", address=" + address +
                ", birthday=" + birthday +
                ", userId='" + userId + '\'' +
                ", appId='" + appId + '\'' +
                ", accId='" + accId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
