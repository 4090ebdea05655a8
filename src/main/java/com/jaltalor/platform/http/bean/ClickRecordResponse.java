package com.jaltalor.platform.http.bean;

/**
 * 点击上报的结果
 */
public class ClickRecordResponse extends BaseResponse {
}
