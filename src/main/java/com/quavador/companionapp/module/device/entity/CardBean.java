/*
 * Pairs a numeric id with a display string for a picker wheel. getPickerViewText returns cardNo,
 * so that string is the label shown while id identifies the choice.
 */
package com.quavador.companionapp.module.device.entity;

import com.contrarywind.interfaces.IPickerViewData;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 提醒的时间或重复选项
 */
public class CardBean implements IPickerViewData {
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

    /**
     * The picker draws this text, so the label is cardNo unchanged.
     */
    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
