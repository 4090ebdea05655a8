/*
 * Wraps an item's playback position, reached as getContent().getPosition().getSeconds(). An unset
 * level is null, and unset seconds are 0.
 */
package com.jaltalor.platform.http.bean.nlu.entity;

/**
 * 语音解析结果的一项内容，带播放位置
 */
public class NluItem {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private Position position;

        public Position getPosition() {
            return position;
        }
    }

    public static class Position {
        private int seconds;

        public int getSeconds() {
            return seconds;
        }
    }
}
