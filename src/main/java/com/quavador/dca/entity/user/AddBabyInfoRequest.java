/*
 * Request body with an int id, age, born, relation and int sex, plus user and device ids and a
 * created time, all plain fields with accessors.
 */
package com.quavador.dca.entity.user;

public class AddBabyInfoRequest {

    private int id;
    /**
     * age and born are separate strings; nothing here derives one from the other or checks that
     * they agree.
     */
    private String age;
    private String born;
    private String relation;
    /**
     * sex is an int here, while UserRegisterRequest and UserUpdateSexRequest keep it as a string.
     */
    private int sex;
    private String userId;
    private String deviceId;
    /**
     * A plain string; its format is not fixed here.
     */
    private String createdTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
