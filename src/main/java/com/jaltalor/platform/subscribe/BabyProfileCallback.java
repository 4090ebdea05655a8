/*
 * Receives the result of saving a baby profile: the saved info, or a failure.
 */
package com.jaltalor.platform.subscribe;

import com.jaltalor.platform.user.BabyInfo;

/**
 * 宝贝资料保存的结果
 */
public interface BabyProfileCallback {
    void onSuccess(BabyInfo info);

    void onFailure();
}
