package com.jaltalor.platform.net.bean.response.common;

import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 只有结果码的返回
 */
public class ResultResponse extends BaseResponse {
}
