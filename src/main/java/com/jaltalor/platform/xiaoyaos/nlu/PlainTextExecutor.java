/*
 * Speaks the server-supplied text reply and completes when the result carries non-empty output
 * speech of type PlainText.
 */
package com.jaltalor.platform.xiaoyaos.nlu;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.nlu.entity.NluIntent;
import com.jaltalor.platform.http.bean.nlu.entity.NluResult;
import com.jaltalor.platform.http.bean.nlu.entity.OutputSpeech;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;

/**
 * Title: 普通文本
 */
public class PlainTextExecutor implements NluExecutor {

    @Override
    public void setContext(HandlerContext context) {

    }

    @Override
    public boolean execute(NluIntent intent, NluResult nlu, NluCallback callback) {
        OutputSpeech outputSpeech = nlu.getOutputSpeech();
        // Any other result, including a null outputSpeech or another type, returns false and
        // leaves the callback untouched, so the intent counts as not handled.
        if (outputSpeech != null && !TextUtils.isEmpty(outputSpeech.getText()) && "PlainText".equals(outputSpeech.getType())) {
            callback.onSpeech(outputSpeech.getText(), 1);
            callback.onCompleted();
            return true;
        }

        return false;
    }
}
