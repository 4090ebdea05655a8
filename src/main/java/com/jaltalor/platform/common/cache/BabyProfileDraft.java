/*
 * Fields of a new baby profile; Gson reads and writes each under the JSON key named by its
 * SerializedName.
 */
package com.jaltalor.platform.common.cache;

import com.google.gson.annotations.SerializedName;

/**
 * 新建宝贝资料时提交的内容
 */
public class BabyProfileDraft {
    @SerializedName("babyName")
    public String babyName;
    @SerializedName("babySex")
    public int babySex;
    @SerializedName("babyParent")
    public int babyParent;
    @SerializedName("babyBirth")
    public String babyBirth;
}
