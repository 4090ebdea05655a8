/*
 * Models the membership product list response, which keeps its own ret and msg fields instead of
 * extending BaseResponse. getInfo gives a MembershipInfo whose list holds each MembershipProduct
 * with price, original price, corner mark and prompt text.
 */
package com.jaltalor.platform.http.bean.response.membership;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 会员产品信息结果
 *
 */
public class MembershipResponse {

    private int ret;
    private String msg;
    private MembershipInfo info;

    public class MembershipInfo {

        private List<MembershipProduct> membership_infos;

        /**
         * Exposes the snake_case membership_infos field under a camelCase getter name.
         */
        public List<MembershipProduct> getMembershipInfos() {
            return membership_infos;
        }
    }

    public class MembershipProduct {

        private float price;
        private String name;
        private String id;
        @SerializedName(value = "origin_price")
        private float originPrice;
        @SerializedName(value = "corner_mark")
        private String cornerMark;
        private String prompt;

        public float getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public float getOriginPrice() {
            return originPrice;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public String getPrompt() {
            return prompt;
        }
    }

    public String getMsg() {
        return msg;
    }

    public MembershipInfo getInfo() {
        return info;
    }

    public boolean isSuccess() {
        // Only ret equal to 1 counts as success; 0 or any other value is failure.
        return ret == 1;
    }
}
