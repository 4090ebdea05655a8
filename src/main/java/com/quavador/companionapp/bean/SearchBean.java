/*
 * One row of the search results list. viewType picks the row kind, and the row kind decides which
 * single-item field the row reads. SearchDetailMusicFragment reads hifi for both Hifi types, news
 * for TYPE_XINWEN and audio for every other type. The class is Serializable because a whole bean
 * is put into a Bundle with putSerializable when the user opens a "more" page. Every object in its
 * lists and fields must therefore be serializable too.
 */
package com.quavador.companionapp.bean;

import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：搜索的通用 bean 类
 */

public class SearchBean implements Serializable {

    /**
     * Values for viewType. TYPE_HEADER marks a title row, which uses header and showMore instead
     * of an item field.
     */
    public static final int TYPE_HEADER = 1;

    public static final int TYPE_HIFI_SONG = 2;

    public static final int TYPE_HIFI_ALBUM = 3;

    public static final int TYPE_QUYI = 4;

    public static final int TYPE_XINWEN = 5;

    public static final int TYPE_GUSHI = 6;

    public static final int TYPE_GUOXUE = 7;

    public static final int TYPE_ERGE = 8;

    public static final int TYPE_SHICI = 9;

    /**
     * Must hold one of the TYPE_ constants. Click handling treats any value other than the two
     * Hifi types and TYPE_XINWEN as an audio row.
     */
    private int viewType; //item的显示类型
    /**
     * List fields that travel with the bean into the more page's bundle. They sit beside the
     * single-item fields below.
     */
    private List<Audio> audioList;
    private List<News> newsList;
    private List<Hifi> hifiList;

    /**
     * Only the field that matches viewType is read. A mismatch hands null to the converter or to
     * openAlbum.
     */
    private Audio audio;
    private News news;
    private Hifi hifi;

    /**
     * Only meaningful on header rows. showMore controls whether the row offers the "more" action.
     */
    private String header; //搜索列表头部title
    private boolean showMore; //是否显示更多

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Hifi getHifi() {
        return hifi;
    }

    public void setHifi(Hifi hifi) {
        this.hifi = hifi;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public Audio getAudio() {
        return audio;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public List<Hifi> getHifiList() {
        return hifiList;
    }

    public void setHifiList(List<Hifi> hifiList) {
        this.hifiList = hifiList;
    }

    public List<Audio> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<Audio> audioList) {
        this.audioList = audioList;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
