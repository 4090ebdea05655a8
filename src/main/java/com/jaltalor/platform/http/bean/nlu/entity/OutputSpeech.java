/*
 * Holds a text to speak and its type, both as plain Strings.
 */
package com.jaltalor.platform.http.bean.nlu.entity;

/**
 * 语音解析结果里要播报的文字及其类型（如 PlainText）
 */
public class OutputSpeech {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
