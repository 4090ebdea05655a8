/*
 * Types for fetching play addresses in batches: a device type whose int value comes from getValue,
 * and a callback that receives a list of XmlyAudioUrl or an exception.
 */
package com.jaltalor.platform.sdk.burl;

import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.sdk.XmlyAudioUrl;

import java.util.List;

/**
 * 批量获取播放地址
 */
@NotProguard
public interface GetBurl {

    enum PlayDeviceType {
        /**
         * Phone is the only device type and maps to 1.
         */
        Phone(1);

        private final int value;

        PlayDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    interface BatchAudioUrlCallback {
        void onBatchAudioUrlSuccess(List<XmlyAudioUrl> playUrls);

        void onBatchAudioUrlFailure(Exception ex);
    }
}
