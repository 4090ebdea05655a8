/*
 * Collects the values of a training request: product, gender, age, custom info, a list of texts
 * and a list of audio ids, all held as strings or as lists of small beans. The two list fields
 * carry Gson @SerializedName, which pins their JSON keys to pre_tts_text and audio_list whatever
 * the Java field is called.
 */
package com.quavador.dca.tts.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrainRequest implements Serializable {

    private String productId;
    private String gender;
    private String age;
    private String customInfo;
    @SerializedName("pre_tts_text")
    private List<PreTtsTextBean> pre_tts_text;
    @SerializedName("audio_list")
    private List<AudioListBean> audio_list;

    public String getAge() {
        return age;
    }

    public List<AudioListBean> getAudio_list() {
        return audio_list;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getGender() {
        return gender;
    }

    public List<PreTtsTextBean> getPre_tts_text() {
        return pre_tts_text;
    }

    public String getProductId() {
        return productId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAudio_list(List<AudioListBean> audio_list) {
        this.audio_list = audio_list;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPre_tts_text(List<PreTtsTextBean> pre_tts_text) {
        this.pre_tts_text = pre_tts_text;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Wraps one text, so the list serializes as objects with a text field rather than as bare
     * strings; built through its one-argument constructor.
     */
    public static class PreTtsTextBean implements Serializable {

        private String text;

        public PreTtsTextBean(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Wraps one audio_reserve_id, the same field name that UploadResult carries, as a single
     * element of audio_list.
     */
    public static class AudioListBean implements Serializable {

        private String audio_reserve_id;

        public AudioListBean(String audio_reserve_id) {
            this.audio_reserve_id = audio_reserve_id;
        }

        public String getAudio_reserve_id() {
            return audio_reserve_id;
        }

        public void setAudio_reserve_id(String audio_reserve_id) {
            this.audio_reserve_id = audio_reserve_id;
        }
    }
}
