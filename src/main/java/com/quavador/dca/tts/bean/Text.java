/*
 * Serializable pair of a text and its textId.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class Text implements Serializable {
    private String textId;
    private String text;

    /**
     * This is the only constructor, so both values are given at creation; either can be replaced
     * later through its setter, and null is accepted for both.
     */
    public Text(String textId, String text) {
        this.textId = textId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTextId() {
        return textId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    @Override
    public String toString() {
        return "Text{" +
                "textId='" + textId + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
