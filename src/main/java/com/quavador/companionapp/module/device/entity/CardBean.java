package com.quavador.companionapp.module.device.entity;

/**
 * 提醒的时间或重复选项
 */
public class CardBean {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public int getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPickerViewText() {
        return cardNo;
    }
}
