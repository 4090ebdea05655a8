package com.jaltalor.platform.presenter.search;

/**
 * 语音搜索：打开语音界面时请求的功能
 */
public class VoiceSearchHelper {
    private static String[] voiceRequest;

    public static String[] getVoiceRequest() {
        if (voiceRequest == null) {
            voiceRequest = new String[]{"search"};
        }
        return voiceRequest;
    }
}
