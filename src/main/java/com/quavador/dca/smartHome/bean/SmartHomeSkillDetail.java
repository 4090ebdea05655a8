/*
 * Holds the descriptive record of one skill: store name, descriptions, developer, icon and media
 * strings, version and change log, example utterances, and numeric owner, price, state and type
 * fields. It has only plain getters and setters plus a toString that prints every field, and it
 * applies no validation or conversion. Accessors come first and fields last; Java resolves fields
 * regardless of declaration order, so the layout does not affect behaviour.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;
import java.util.List;

public class SmartHomeSkillDetail implements Serializable {



    public String getChangeLog() {
        return changeLog;
    }

    public String getContent() {
        return content;
    }

    /**
     * Like every int and long field here, this reads 0 until set, so an unset value cannot be told
     * apart from a real 0.
     */
    public int getCreateBy() {
        return createBy;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDeveloperDesc() {
        return developerDesc;
    }

    public int getEngineType() {
        return engineType;
    }

    public String getEntryWord() {
        return entryWord;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconOssKey() {
        return iconOssKey;
    }

    /**
     * A single String, not a list; any several URLs would have to be packed into this one value,
     * and this class does not split it.
     */
    public String getImgUrls() {
        return imgUrls;
    }

    public int getOfficial() {
        return official;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    /**
     * Returned exactly as stored; no currency or scale is applied here.
     */
    public int getPrice() {
        return price;
    }

    /**
     * Stored as a long so large values fit, for example 1700000000000 which exceeds the int range
     * of 2147483647.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public int getReady() {
        return ready;
    }

    public int getRevenueType() {
        return revenueType;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getSkillDirection() {
        return skillDirection;
    }

    /**
     * Here skillId is a long, while SkillRequest, BindStatus and the other beans hold it as a
     * String, so moving a value between them needs String.valueOf or Long.parseLong.
     */
    public long getSkillId() {
        return skillId;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list change this
     * object.
     */
    public List<String> getUtterances() {
        return utterances;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoUrls() {
        return videoUrls;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDeveloperDesc(String developerDesc) {
        this.developerDesc = developerDesc;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public void setEntryWord(String entryWord) {
        this.entryWord = entryWord;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconOssKey(String iconOssKey) {
        this.iconOssKey = iconOssKey;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setReady(int ready) {
        this.ready = ready;
    }

    public void setRevenueType(int revenueType) {
        this.revenueType = revenueType;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setSkillDirection(int skillDirection) {
        this.skillDirection = skillDirection;
    }

    /**
     * Takes a long; a caller holding the id as a String must parse it first, and a non-numeric id
     * would fail at that parse.
     */
    public void setSkillId(long skillId) {
        this.skillId = skillId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Keeps the caller's reference rather than a copy.
     */
    public void setUtterances(List<String> utterances) {
        this.utterances = utterances;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVideoUrls(String videoUrls) {
        this.videoUrls = videoUrls;
    }

    /**
     * Fields sit after the accessors; add a new field here together with its getter, setter and an
     * entry in toString so that logs stay complete.
     */
    private  String  changeLog;
    private String content;
    private int createBy;
    private  String developer;
    private String developerDesc;
    private int engineType;
    private String entryWord;
    private String icon;
    private String iconOssKey;
    private String imgUrls;
    private int official;
    private int ownerId;
    private int ownerType;
    private int price;
    private long publishTime;
    private int  ready;
    private int revenueType;
    private String shortDesc;
    private int skillDirection;
    private long skillId;
    private String storeName;

    private String version;
    private String videoUrls;
    private List <String> utterances;

    @Override
    public String toString() {
        // Prints every field, including the full content and change log strings, so one log line
        // can be long; null strings print as 'null' and the utterances list uses the list's own
        // toString.
        return "SmartHomeSkillDetail{" +
                "changeLog='" + changeLog + '\'' +
                ", content='" + content + '\'' +
                ", createBy=" + createBy +
                ", developer='" + developer + '\'' +
                ", developerDesc='" + developerDesc + '\'' +
                ", engineType=" + engineType +
                ", entryWord='" + entryWord + '\'' +
                ", icon='" + icon + '\'' +
                ", iconOssKey='" + iconOssKey + '\'' +
                ", imgUrls='" + imgUrls + '\'' +
                ", official=" + official +
                ", ownerId=" + ownerId +
                ", ownerType=" + ownerType +
                ", price=" + price +
                ", publishTime=" + publishTime +
                ", ready=" + ready +
                ", revenueType=" + revenueType +
                ", shortDesc='" + shortDesc + '\'' +
                ", skillDirection=" + skillDirection +
                ", skillId=" + skillId +
                ", storeName='" + storeName + '\'' +
                ", version='" + version + '\'' +
                ", videoUrls='" + videoUrls + '\'' +
                ", utterances=" + utterances +
                '}';
    }
}
