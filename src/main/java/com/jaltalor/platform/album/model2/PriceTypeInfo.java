/*
 * Holds one pricing option of an album, filled by Gson from one entry of the price_type_info list,
 * with an integer type code, a price, a discounted price and a unit string.
 */
package com.jaltalor.platform.album.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceTypeInfo implements Serializable {

    @SerializedName("price_type")
    private int priceType;
    @SerializedName("price")
    private float price;
    @SerializedName("discounted_price")
    private float discountedPrice;
    @SerializedName("price_unit")
    private String priceUnit;

    public int getPriceType() {
        return priceType;
    }

    public float getPrice() {
        return price;
    }

    public float getDiscountedPrice() {
        return discountedPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }
}
