/*
 * Holds whether the item with the given id has been bought, read from the has_bought key.
 */
package com.jaltalor.platform.http.bean.response.membership;

import com.google.gson.annotations.SerializedName;

/**
 * 会员资格信息
 */
public class MembershipStatus {

    @SerializedName(value = "has_bought")
    private boolean hasBought;
    private long id;

    public boolean isBought() {
        return hasBought;
    }

    public long getId() {
        return id;
    }
}
