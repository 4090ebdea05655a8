/*
 * Handles an intent whose data URI chooses what to do. A "/recognize" path with a keyword runs
 * either a local playback shortcut or full NLU recognition; otherwise an albumId or trackId query
 * parameter starts playback. The activity is itself the NluCallback, so results come back to it.
 * It turns them into toasts, a "message" extra and a RESULT_OK or RESULT_CANCELED result, then
 * finishes. A loading animation runs while a branch that waits for a result is pending.
 */
package com.jaltalor.platform.xiaoyaos.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltalor.platform.R;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.xiaoyaos.ActionManager;
import com.jaltalor.platform.xiaoyaos.PlaybackController;
import com.jaltalor.platform.xiaoyaos.nlu.action.NextTrackAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PlayAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PreviousTrackAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.StopAction;

public class NluInterceptActivity extends BaseSubscriptionActivity implements NluCallback {
    /**
     * One instance is reused for every setResult call, so the last message recorded by showMessage
     * is the one returned to the caller.
     */
    private Intent resultIntent = new Intent();
    private AnimationDrawable loadingAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_activity_nlu_intercept;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String message;
        if (getIntent() != null && null != getIntent().getData()) {
            String path = getIntent().getData().getPath();
            String query = getIntent().getData().getQueryParameter("keyword");
            String albumId = getIntent().getData().getQueryParameter("albumId");
            String trackId = getIntent().getData().getQueryParameter("trackId");
            Logger.debugValues("NluInterceptTAG", path, query, albumId, trackId, getIntent().getDataString());
            // Branches are checked in order: recognition wins over albumId, which wins over
            // trackId. A "/recognize" path with an empty keyword falls through to the id checks.
            if ("/recognize".equals(path) && !TextUtils.isEmpty(query)) {
                // A shortcut has already finished the activity, so returning here skips the
                // loading animation.
                if (handleShortcut(query)) return;
                ActionManager.Holder.INSTANCE.recognize(this, query, this);
            } else if (!TextUtils.isEmpty(albumId)) {
                // The activity is passed both as the context and as the subscription holder that
                // the playback controller receives.
                ActionManager.Holder.INSTANCE.getPlaybackController().playAlbum(albumId, this, this, new PlaybackController.PlaybackListener() {
                    @Override
                    public void onSuccess() {
                        finishWithResult(true);
                    }

                    @Override
                    public void onFailure() {
                        finishWithResult(false);
                    }
                });
            } else if (!TextUtils.isEmpty(trackId)) {
                ActionManager.Holder.INSTANCE.getPlaybackController().playTrack(trackId, this, this, new PlaybackController.PlaybackListener() {
                    @Override
                    public void onSuccess() {
                        finishWithResult(true);
                    }

                    @Override
                    public void onFailure() {
                        finishWithResult(false);
                    }
                });
            } else {
                message = "没有识别到意图";
                showMessage(message);
                finishWithResult(false);
                return;
            }
            // This is started only on branches that wait for a result. Early-return paths never
            // assign it, which is why onDestroy checks for null.
            loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_loading)).getDrawable();
            loadingAnimation.start();
        } else {
            message = "没有识别到意图";
            showMessage(message);
            finishWithResult(false);
        }
    }

    @Override
    public void onDestroy() {
        if (loadingAnimation != null) loadingAnimation.stop();
        super.onDestroy();
    }

    //****************************** NluCallback Callback ******************************
    @Override
    public void onActionStart() {
    }

    @Override
    public void onActionFailure(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onActionSuccess() {
    }

    @Override
    public void onSpeech(String message, int type) {
        // Only speech of type 1 is shown; other types are ignored here.
        if (type == 1) showMessage(message);
    }

    @Override
    public boolean onIntent(String intent, String data) {
        return false;
    }

    @Override
    public void onCompleted() {
        // Completion finishes with RESULT_OK in every case. A failure reaches the caller only
        // through the message extra set by onActionFailure.
        finishWithResult(true);
    }

    @Override
    public void onNoResult(String speech, String message) {
        // An empty message falls back to a default prompt. This callback records and shows the
        // message but does not finish the activity itself.
        showMessage(TextUtils.isEmpty(message) ? "不太理解，换个说法吧~" : message);
    }

    @Override
    public void onError(String speech) {
        // The speech argument is ignored. A fixed connection-error text is shown and the result is
        // RESULT_CANCELED.
        showMessage("啊哦，连接出错了~");
        finishWithResult(false);
    }
    //****************************** NluCallback Callback ******************************

    private void finishWithResult(final boolean result) {
        if (result) setResult(RESULT_OK, resultIntent);
        else setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    public void showMessage(final String message) {
        resultIntent.putExtra("message", message);
        // The message extra is always stored; only the toast is skipped when the URI carries
        // showTip=false. An absent showTip counts as true.
        if (getIntent() != null && null != getIntent().getData() && !getIntent().getData().getBooleanQueryParameter("showTip", true))
            return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Simple playback commands are handled locally instead of going through recognition.
    private boolean handleShortcut(String keyword) {
        // Only exact matches count, so a keyword with extra words goes to recognition. Each
        // shortcut runs its action with a null intent and result and this activity as the
        // callback, then finishes with RESULT_OK.
        switch (keyword) {
            case "播放":
            case "开始播放":
                new PlayAction().execute(null, null, this);
                finishWithResult(true);
                return true;
            case "停止播放":
            case "停止":
            case "暂停":
                new StopAction().execute(null, null, this);
                finishWithResult(true);
                return true;
            case "下一首":
            case "下一曲":
                new NextTrackAction().execute(null, null, this);
                finishWithResult(true);
                return true;
            case "上一首":
            case "上一曲":
                new PreviousTrackAction().execute(null, null, this);
                finishWithResult(true);
                return true;
        }
        // Any other keyword returns false, so onCreate passes it to recognition.
        return false;
    }
}
