/*
 * Holds one parsed voice result. outputSpeech and answer share the OutputSpeech type, and items
 * carry playback positions. Each slot leads through its SlotValue to a MediaInfo. Unset lists or
 * objects stay null.
 */
package com.jaltalor.platform.http.bean.nlu.entity;

import com.jaltalor.platform.http.bean.nlu.result.MediaInfo;

import java.util.List;

/**
 * 一次语音解析的结果：播报、内容项、槽位（媒体信息）和回答
 */
public class NluResult {
    private OutputSpeech outputSpeech;
    private List<NluItem> items;
    private List<Slot> slots;
    private OutputSpeech answer;

    public OutputSpeech getOutputSpeech() {
        return outputSpeech;
    }

    public List<NluItem> getItems() {
        return items;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public OutputSpeech getAnswer() {
        return answer;
    }

    /**
     * A slot holds only its value, and reading the media takes getValue().getMediaInfo().
     */
    public static class Slot {
        private SlotValue value;

        public SlotValue getValue() {
            return value;
        }
    }

    public static class SlotValue {
        private MediaInfo mediaInfo;

        public MediaInfo getMediaInfo() {
            return mediaInfo;
        }
    }
}
