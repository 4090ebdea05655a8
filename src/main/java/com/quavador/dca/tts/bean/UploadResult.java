/*
 * Serializable result of an upload check: whether it was valid, a match percent, an
 * audio_reserve_id, highlight text and the productId. Field names keep their underscore spelling,
 * and the accessors follow it.
 */
package com.quavador.dca.tts.bean;

import java.io.Serializable;

public class UploadResult implements Serializable {

    /**
     * Defaults to false until set; the getter is named isIs_valid because a boolean getter puts
     * the is prefix before the field name.
     */
    private boolean is_valid;
    /**
     * Plain int, so an unset value reads as 0; no 0 to 100 range is enforced.
     */
    private int match_percent;
    private String audio_reserve_id;
    private String highlight_text;
    private String productId;

    public String getAudio_reserve_id() {
        return audio_reserve_id;
    }

    public String getHighlight_text() {
        return highlight_text;
    }

    public int getMatch_percent() {
        return match_percent;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setAudio_reserve_id(String audio_reserve_id) {
        this.audio_reserve_id = audio_reserve_id;
    }

    public void setHighlight_text(String highlight_text) {
        this.highlight_text = highlight_text;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setMatch_percent(int match_percent) {
        this.match_percent = match_percent;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "is_valid=" + is_valid +
                ", match_percent=" + match_percent +
                ", audio_reserve_id='" + audio_reserve_id + '\'' +
                ", highlight_text='" + highlight_text + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
