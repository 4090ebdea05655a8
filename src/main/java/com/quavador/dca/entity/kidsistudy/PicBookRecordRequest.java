/*
 * Carries a picBookId, begin and end time Strings, and a list of per-page entries. Each
 * PageTimeListBean pairs a pageNum with a long totalTime. Times are kept as text, and nothing
 * checks that the end follows the begin, that pages are unique or that page totals add up to the
 * span between the two times.
 */
package com.quavador.dca.entity.kidsistudy;

import java.util.List;

public class PicBookRecordRequest {

    private String picBookId;
    private String beginTimeStr;
    private String endTimeStr;
    private List<PageTimeListBean> pageTimeList;

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public List<PageTimeListBean> getPageTimeList() {
        return pageTimeList;
    }

    public String getPicBookId() {
        return picBookId;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setPageTimeList(List<PageTimeListBean> pageTimeList) {
        this.pageTimeList = pageTimeList;
    }

    public void setPicBookId(String picBookId) {
        this.picBookId = picBookId;
    }

    public static class PageTimeListBean {

        private int pageNum;
        /**
         * totalTime is a long while pageNum is an int, and this class fixes no unit for the time.
         */
        private long totalTime;

        public int getPageNum() {
            return pageNum;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }
    }
}
