package com.jaltalor.platform.net.bean.response.history;

import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 删除播放历史的结果
 */
public class PlayHistoryDeleteResponse extends BaseResponse {
}
