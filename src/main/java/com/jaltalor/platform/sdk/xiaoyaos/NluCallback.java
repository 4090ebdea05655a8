/*
 * Receives the stages of one voice-understanding action as callbacks; onIntent returns a boolean
 * to its caller, while every other method is void.
 */
package com.jaltalor.platform.sdk.xiaoyaos;

/**
 * 小雅语音解析回调：动作开始/成功/失败、播报文字、意图、结束，以及无结果和出错
 */
public interface NluCallback {
    void onActionStart();

    void onActionFailure(String errorMessage);

    void onActionSuccess();

    void onSpeech(String message, int type);

    boolean onIntent(String intent, String data);

    void onCompleted();

    void onNoResult(String speech, String message);

    void onError(String speech);
}
