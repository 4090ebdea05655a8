/*
 * Response type whose success test accepts only code 1, replacing BaseResponse's own isSuccess
 * rule.
 */
package com.jaltalor.platform.http.bean.response.catalog;

import com.jaltalor.platform.http.bean.BaseResponse;

/**
 * 简化Response
 * 
 */
public class SuccessResponse extends BaseResponse {
    @Override
    public boolean isSuccess() {
        return getCode() == 1;
    }
}
