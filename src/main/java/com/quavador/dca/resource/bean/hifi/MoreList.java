/*
 * Carries three integer counters and a list of ContentlistBean entries, each written by a setter
 * and returned unchanged by its getter, with no checks or derived values between them.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class MoreList {

    /**
     * The three counters are independent ints that read 0 until set; nothing here ties any of them
     * to the size of contentlist.
     */
    private int gerentotal;
    private int num;
    private int total;
    private List<ContentlistBean> contentlist;

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object; it is null until setContentlist is called.
     */
    public List<ContentlistBean> getContentlist() {
        return contentlist;
    }

    public int getGerentotal() {
        return gerentotal;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }

    public void setContentlist(List<ContentlistBean> contentlist) {
        this.contentlist = contentlist;
    }

    public void setGerentotal(int gerentotal) {
        this.gerentotal = gerentotal;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so entries can be built without a MoreList instance; musicListId reads 0
     * until set, and recordingTime is kept as a raw String and never parsed.
     */
    public static class ContentlistBean {

        private String introduce;
        private String recordingTime;
        private long musicListId;
        private String name;
        private String smallImg;

        public String getIntroduce() {
            return introduce;
        }

        public long getMusicListId() {
            return musicListId;
        }

        public String getName() {
            return name;
        }

        public String getRecordingTime() {
            return recordingTime;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setMusicListId(long musicListId) {
            this.musicListId = musicListId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecordingTime(String recordingTime) {
            this.recordingTime = recordingTime;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }
    }
}
