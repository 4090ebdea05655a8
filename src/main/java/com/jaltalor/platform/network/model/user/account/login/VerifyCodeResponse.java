package com.jaltalor.platform.network.model.user.account.login;

import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 发送短信验证码的结果
 */
public class VerifyCodeResponse extends BaseResponse {
}
