/*
 * Uploads locally stored play records in batches and deletes each batch from the store once the
 * server has accepted it. upload() reads one batch and starts two uploads through
 * PlayHistoryUploader at the same time. A TaskTracker waits for both outcomes and then runs one
 * callback that decides the next step. If either upload succeeded, the batch is deleted and the
 * next one is read. If both failed, the batch is retried while the device is online, and deleted
 * after the last retry. The uploading flag spans these asynchronous rounds so that a second
 * upload() cannot start a parallel chain.
 */
package com.jaltalor.platform.common.player;

import android.content.Context;
import android.util.SparseArray;

import com.jaltalor.platform.download.record.PlayRecordDao;
import com.jaltalor.platform.data.db.entity.PlayRecord;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NetworkUtils;

import java.util.Arrays;
import java.util.List;

public class PlayRecordBatchUploader {

    /**
     * Application context of the context passed to the first getInstance call, used only for the
     * network check; the store is given the same application context.
     */
    private final Context context;
    private final PlayRecordDao playHistoryStore;
    private boolean uploading = false;
    private static PlayRecordBatchUploader instance;

    private PlayRecordBatchUploader(Context context) {
        this.context = context.getApplicationContext();
        playHistoryStore = PlayRecordDao.getInstance(context.getApplicationContext());
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static PlayRecordBatchUploader getInstance(Context context) {
        if (instance == null) {
            instance = new PlayRecordBatchUploader(context);
        }
        return instance;
    }

    /**
     * 上传播放记录
     */
    public void upload() {
        // The flag is set once a non-empty batch has been read and stays set until both of its
        // uploads have reported, so a call in between is dropped with a warning instead of sending
        // the same records twice.
        if (uploading) {
            Logger.warnValues("UploadListenerImpl", "call() started");
            return;
        }

        startUpload("call", 0);
    }

    private void startUpload(String tag, int errorCount) {
        final List<PlayRecord> list = playHistoryStore.getUnuploadedRecords(6);
        Logger.debugValues("UploadListenerImpl", "startUpload() size = ", list.size(),
            "   " + "tag = " + tag);
        // An empty batch ends the chain and leaves uploading false, so the next upload() call
        // starts fresh.
        if (list.isEmpty()) {
            return;
        }

        uploading = true;

        // Task ids 1 and 2 stand for uploadRecords and uploadPlayHistory; the callback runs once,
        // after both have reported, with their outcomes in that order, e.g. [true, false] when
        // only uploadRecords succeeded.
        final TaskTracker tracker = new TaskTracker(new UploadCallback() {

            @Override
            public void onFinish(boolean[] results) {
                // Cleared before any follow-up round so that the recursive startUpload call can
                // set it again for its own batch.
                uploading = false;
                // true only when every upload task failed
                boolean allFailed = true;
                for (boolean result : results) {
                    allFailed &= !result;
                }
                Logger.infoValues("UploadListenerImpl", "onFinish()", tag,
                    Arrays.toString(results), allFailed);

                // Both uploads failed. Offline, nothing happens and the batch stays stored for a
                // later upload() call. Online, errorCount counts retries from 0, so one batch is
                // sent at most four times (errorCount 0, 1, 2, 3) before it is deleted.
                if (allFailed) {
                    if (NetworkUtils.isConnected(context)) {
                        if (errorCount < 3) {
                            startUpload("error", errorCount + 1);
                        } else {
                            // retries used up: drop this batch
                            int startId = list.get(0).getId();
                            // The deleted range runs from the first to the last record of the
                            // batch, so it depends on the order in which the store returned them.
                            int endId = list.get(list.size() - 1).getId();
                            playHistoryStore.deleteRecordRange(startId, endId);
                            Logger.warnValues("UploadListenerImpl",
                                "startUpload() continue failure. minId =", startId, "   maxId =",
                                endId);
                        }
                    }
                } else {
                    // at least one upload succeeded: drop this batch, then upload the next one
                    int startId = list.get(0).getId();
                    int endId = list.get(list.size() - 1).getId();
                    playHistoryStore.deleteRecordRange(startId, endId);
                    // One success is enough to count for the whole batch; the retry counter
                    // restarts at 0 for the next batch.
                    startUpload("auto", 0);
                }
            }
        }, 1, 2);

        uploadRecords(list, tracker);
        uploadPlayHistory(list, tracker);
    }

    /**
     * Reports to tracker task 1 whenever PlayHistoryUploader's callback fires; the two uploads are
     * independent and may finish in either order.
     */
    private void uploadRecords(List<PlayRecord> list, final TaskTracker tracker) {
        PlayHistoryUploader.syncPlayRecords(list, new PlayHistoryUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.debugValues("UploadListenerImpl", "startUpload() onUploadSuccess");
                tracker.markSucceeded(1);
            }

            @Override
            public void onFailure(boolean isNetError, String exceptionCode) {
                Logger.debugValues("UploadListenerImpl", "startUpload() onUploadFailure() isNetError = ",
                    isNetError, "      ", exceptionCode);
                tracker.markFailed(1);
            }
        });
    }

    private void uploadPlayHistory(List<PlayRecord> list, final TaskTracker tracker) {
        PlayHistoryUploader.uploadPlayHistory(list, new PlayHistoryUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                Logger.debugValues("UploadListenerImpl uploadPlayHistory onUploadSuccess()");
                tracker.markSucceeded(2);
            }

            @Override
            public void onFailure(boolean isNetError, String exceptionCode) {
                Logger.debugValues("UploadListenerImpl uploadPlayHistory onUploadFailure()",
                    isNetError, exceptionCode);
                tracker.markFailed(2);
            }
        });
    }

    interface UploadCallback {

        void onFinish(boolean[] results);
    }

    /**
     * Collects one outcome per task id and fires its callback once every id given to the
     * constructor has reported.
     */
    class TaskTracker {

        private final SparseArray<Boolean> results;
        private final UploadCallback callback;
        private final int[] ids;

        public TaskTracker(UploadCallback callback, int... ids) {
            this.callback = callback;
            this.ids = ids;
            this.results = new SparseArray<>(ids.length);
        }

        public void markSucceeded(int taskId) {
            results.put(taskId, true);
            notifyIfComplete();
        }

        public void markFailed(int taskId) {
            results.put(taskId, false);
            notifyIfComplete();
        }

        /**
         * Completion is judged by count. With ids {1, 2}, a report for 1 alone gives size 1 and
         * nothing happens; the report for 2 brings size to 2 and fires the callback. The null scan
         * never matches, because only true and false are stored.
         */
        private void notifyIfComplete() {
            final int size = results.size();
            boolean complete = size > 0 && size == ids.length;

            if (complete) {
                for (int i = 0; i < size; i++) {
                    if (results.valueAt(i) == null) {
                        complete = false;
                        break;
                    }
                }
            }

            if (complete) {
                // The array follows the order of ids, not the order of arrival, so index 0 always
                // holds task 1 here.
                boolean[] tmp = new boolean[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    tmp[i] = results.get(ids[i]);
                }
                callback.onFinish(tmp);
            }
        }
    }
}
