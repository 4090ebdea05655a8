/*
 * Reads the channel list response. It reports success only for code 1 and returns the channels
 * sorted by orderNum.
 */
package com.jaltalor.platform.http.bean.response.channel;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道列表返回结果
 *
 */
public class ChannelListResponse extends BaseResponse {

    private List<ChannelItem> data;

    @Override
    public boolean isSuccess() {
        return getCode() == 1;
    }

    public List<ChannelItem> getChannels() {
        // A missing list yields a new empty list, so callers never receive null. Otherwise the
        // stored list is sorted in place on every call and returned as the same object.
        if (data == null) {
            return new ArrayList<>();
        }
        Collections.sort(data);
        return data;
    }

    public static class ChannelItem implements Comparable {
        private String channelName;
        private String channelId;
        private int orderNum;
        private String coverUrl;

        public String getChannelName() {
            return channelName;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        @Override
        public int compareTo(Object another) {
            if (another instanceof ChannelItem) {
                // Sorts in ascending orderNum. For example, items with 3 and 5 give -2, so 3 comes
                // first. A non-ChannelItem argument compares as equal.
                return orderNum - ((ChannelItem) another).orderNum;
            }
            return 0;
        }
    }
}
