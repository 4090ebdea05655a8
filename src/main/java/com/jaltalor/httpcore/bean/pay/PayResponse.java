/*
 * Gson fills these two public strings from the order response's "url" and "pay_info" JSON fields.
 */
package com.jaltalor.httpcore.bean.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 下单结果：收银台页面地址和提交给它的支付信息
 */
public class PayResponse {
    @SerializedName("url")
    public String url;
    @SerializedName("pay_info")
    public String payInfo;
}
