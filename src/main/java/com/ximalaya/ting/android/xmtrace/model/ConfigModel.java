/*
 * Gson-mapped configuration for one page: its click tracks, scroll tracks, exposure and departure
 * events, and the attribute and resource definitions those events carry. After parsing,
 * findLogicPages cuts each track's viewId down to a prefix key and records it in logicPagesSet;
 * ConfigDataModel.initLogicPages runs it for every page. Fields marked @Expose are the ones a Gson
 * instance built to honour that annotation reads and writes, and transient fields are never
 * handled by Gson at all.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与配置相关的model
 */
public class ConfigModel extends BaseModel {
    public String pageId;
    public String pageName;

    @SerializedName("tracks")
    public List<TrackEvent> trackEvens;
    @SerializedName("scrolls")
    public List<Scroll> scrolls;
    @SerializedName("exposure")
    public ExposureEvent exposureEvent;
    @SerializedName("departure")
    public ExposureEvent departureEvent;

    /**
     * Keys are viewId prefixes and every value is the placeholder "0", so the map acts as a
     * concurrent set.
     */
    public ConcurrentHashMap<String, Object> logicPagesSet;

    /**
     * Can be called repeatedly: the map is created once and repeated keys overwrite rather than
     * duplicate.
     */
    public void findLogicPages() {
        if (logicPagesSet == null) {
            logicPagesSet = new ConcurrentHashMap<>();
        }
        if (trackEvens == null) return;
        for (TrackEvent event : trackEvens) {
            try {
                String key;
                // Example: viewId "a#b-c" gives key "a#", "a-b" gives "a", and a viewId with
                // neither character is used whole. A viewId of just "#" or "-" splits into an
                // empty array and throws, as does a null viewId; the catch skips only that track.
                if (event.viewId.contains("#")) {
                    key = event.viewId.split("#")[0] + "#";
                } else {
                    key = event.viewId.split("-")[0];
                }
                logicPagesSet.put(key, "0");
            } catch (Exception e) {
                e.printStackTrace();//数组越界等问题
            }
        }
    }

    @Override
    public String toString() {
        return " pageId: " + pageId + "\n" +
                "pageName: " + pageName + "\n";
    }

    public static class GRes extends BaseModel {
        /**
         * Static, so Gson neither fills nor writes it; one list is shared by every instance.
         */
        public static List<GRes> greses;
        public String name;
        public Map<String, String> props;
        @SerializedName("attrs")
        public List<Attr> attrs;

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                    "attrs: " + attrs + "\n";
        }
    }

    public static class Attr extends BaseModel {
        public String name;
        public String type;
        @SerializedName("expression")
        public String express;

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                    "type: " + type + "\n" +
                    "express: " + express;
        }
    }

    public static class TrackEvent extends BaseModel {
        @Expose
        @SerializedName(value = "dataId", alternate = {"trackId"})
        public int dataId;
        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;
        @SerializedName("gres")
        public List<GRes> greses;
        @Expose
        @SerializedName(value = "metaId")
        public int metaId;
        @Expose
        public String name;
        @Expose
        public String desc;
        @Expose
        public String viewId;
        @Expose
        public int type;

        /**
         * Transient, so Gson ignores it; it holds only what code sets after parsing.
         */
        public transient boolean isMultiTrack;

        @Override
        public String toString() {
            return " viewId: " + viewId + "\n" +
                    " type: " + type + "\n" +
                    "name: " + name + "\n" +
                    "desc: " + desc + "\n" +
                    "dataId" + dataId + "\n" +
                    "atrrs: " + attrs;
        }
    }

    /**
     * A track that also lists numeric scroll path ids, resolved into view paths by ConfigDataModel
     * through its pathMap; package-private, so only this package reads it.
     */
    public static class Scroll extends TrackEvent {
        @SerializedName("scrollPaths")
        List<Integer> scrollPaths;
    }

    public static class ExposureEvent extends BaseModel {
        @Expose
        @SerializedName(value = "dataId", alternate = {"id"})
        public int dataId;
        @Expose
        @SerializedName(value = "metaId")
        public int metaId;
        @Expose
        public String name;
        @Expose
        public String desc;
        @Expose
        @SerializedName("attrs")
        public List<Attr> attrs;
        @SerializedName("gres")
        public List<GRes> greses;
        @Expose
        public int eventType;// 0-onPageShow 1-onPageQuit
        /**
         * Runtime-only flag, transient so Gson skips it; false until setNeedWaiting changes it.
         */
        private transient boolean needWaiting = false;
        public static final int PAGE_SHOW = 0;
        public static final int PAGE_QUIT = 1;

        /**
         * Any eventType other than PAGE_SHOW (0), including PAGE_QUIT, yields false.
         */
        public boolean isShowPage() {
            return eventType == PAGE_SHOW;
        }

        public void setNeedWaiting(boolean needWaiting) {
            this.needWaiting = needWaiting;
        }

        public boolean isNeedWaiting() {
            return needWaiting;
        }

        @Override
        public String toString() {
            return " name: " + name + "\n" +
                    " desc: " + desc + "\n" +
                    " eventType：" + eventType +"\n" +
                    "dataId" + dataId + "\n" +
                    "attrs: " + attrs;
        }
    }

    public static class Departure extends ExposureEvent {
    }

    public static class Exposure extends ExposureEvent {
        /**
         * Transient runtime flag, false until setHasPrePage sets it.
         */
        private transient boolean hasPrePage;
        public void setHasPrePage(boolean hasPrePage) {
            this.hasPrePage = hasPrePage;
        }
        public boolean isHasPrePage() {
            return hasPrePage;
        }
    }

    public static class DialogView extends BaseModel {
        /**
         * JSON "pageId" and "pageName" land in path and name here, unlike the page-level fields of
         * the same JSON names.
         */
        @SerializedName("pageId")
        public String path;

        @SerializedName("pageName")
        public String name;

        public String desc;
        @SerializedName("tracks")
        public List<TrackEvent> trackEvens;

        @SerializedName("exposure")
        public DialogExposure dialogExposure;
    }

    public static class DialogExposure extends BaseModel {
        public String name;
        @Expose
        @SerializedName("attrs")
        List<Attr> exposureAttrs;

        public int dataId;
        public int metaId;
    }
}
