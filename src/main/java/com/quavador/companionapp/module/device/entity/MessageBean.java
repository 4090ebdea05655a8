/*
 * Mutable holder for one conversation message, where type selects which payload applies. The
 * payload fields that are not set stay null, so readers must check the one that matches type.
 */
package com.quavador.companionapp.module.device.entity;

import java.util.List;

/**
 * 对话记录的一条消息；type 0 设备回复文字，1 用户说的话，2 内容，3 列表，4 网页，5 媒体，6 天气，7 付费内容
 */
public class MessageBean {
    private int type;
    private String text;
    private String seqId;
    private List<MusicBean> musicBean;
    /**
     * The two weather fields hold different shapes: WeatherBean keeps its forecasts at the top
     * level, while NewWeatherBean nests them under webhookResp.extra.
     */
    private WeatherBean weatherBean;
    private NewWeatherBean newWeatherBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public List<MusicBean> getMusicBean() {
        return musicBean;
    }

    public void setMusicBean(List<MusicBean> musicBean) {
        this.musicBean = musicBean;
    }

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }

    public NewWeatherBean getNewWeatherBean() {
        return newWeatherBean;
    }

    public void setNewWeatherBean(NewWeatherBean newWeatherBean) {
        this.newWeatherBean = newWeatherBean;
    }
}
