/*
 * Keeps an intent's name, with its slots held as a raw Gson JsonObject that callers read key by
 * key.
 */
package com.jaltalor.platform.http.bean.nlu.entity;

import com.google.gson.JsonObject;

/**
 * 语音解析出的意图：名称和槽位（槽位名 → 取值数组）
 */
public class NluIntent {
    private String name;
    private JsonObject slots;

    public String getName() {
        return name;
    }

    public JsonObject getSlots() {
        return slots;
    }
}
