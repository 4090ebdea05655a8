/*
 * Implements the voice copy operations on top of VoiceCopyApi. Each method first checks
 * RequestCallbacks.isUserIdReady; if that fails it reports code -2 and returns null without
 * sending anything. Otherwise it reads the current access token from AccountManager, builds the
 * call, enqueues it asynchronously and returns it. delete, queryTask and updateCustomInfo use the
 * shared callbacks in RequestCallbacks, while getText, training and upload unwrap the response
 * inline. Failure codes are -1 for a transport error, the HTTP status when there is no body, and
 * the server code otherwise.
 */
package com.quavador.dca.tts;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.HttpResultVoiceCopy;
import com.quavador.dca.RequestCallbacks;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.Text;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.TrainResult;
import com.quavador.dca.tts.bean.UploadRequest;
import com.quavador.dca.tts.bean.UploadResult;
import com.quavador.dui.account.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class VoiceCopyManagerImpl implements VoiceCopyManager {

    /**
     * The one API instance given to the constructor; every request goes through it.
     */
    private VoiceCopyApi api;

    public VoiceCopyManagerImpl(VoiceCopyApi xcpApi) {
        this.api = xcpApi;
    }

    @Override
    public Call delete(String productId, DeleteRequest body, Callback2 callback) {
        // On failure the callback runs synchronously on the caller's thread and null is returned,
        // so callers must check for null before cancelling.
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The token is read on every call, so a token refreshed between calls is picked up without
        // rebuilding this object.
        String access_token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultVoiceCopy> call = api.deleteTimbre(access_token, productId, body);
        // The shared callback adapts the untyped wrapper to the Callback2 success or failure
        // signal.
        call.enqueue(new RequestCallbacks.VoiceCopyResultCallback(callback));
        return call;
    }

    @Override
    public Call getText(String productId, final Callback<List<Text>> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String access_token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultVoiceCopy<LinkedHashMap<String, String>>> call = api.fetchTexts(access_token, productId);
        call.enqueue(new retrofit2.Callback<HttpResultVoiceCopy<LinkedHashMap<String, String>>>() {
            @Override
            public void onResponse(Call<HttpResultVoiceCopy<LinkedHashMap<String, String>>> call, Response<HttpResultVoiceCopy<LinkedHashMap<String, String>>> response) {
                // Retrofit gives a null body for non-2xx responses, so the HTTP status and reason
                // are reported instead, e.g. 401 and its message.
                if (response.body() != null) {
                    int rCode = response.body().getCode();
                    // Code 0 means success; any other code passes the server's code and message
                    // through unchanged.
                    if (rCode == 0) {
                        LinkedHashMap<String, String> result = response.body().getResult();
                        List<Text> tList = new ArrayList<>();
                        // Walks the map in its stored order, so {"1":"a","2":"b"} becomes
                        // [Text("1","a"), Text("2","b")], with each key kept as the text id.
                        for (Map.Entry<String, String> e : result.entrySet()) {
                            String key = e.getKey();
                            String text = e.getValue();
                            tList.add(new Text(key, text));
                        }
                        callback.onSuccess(tList);
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultVoiceCopy<LinkedHashMap<String, String>>> call, Throwable t) {
                // A cancelled call stays silent, so a caller that cancels gets no callback at all;
                // other transport errors are reported as -1 with the exception message.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call queryTask(String productId, Callback<TaskResult> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String access_token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultVoiceCopy<TaskResult>> call = api.queryTaskStatus(access_token, productId);
        // The generic callback passes the typed TaskResult straight through to the caller's
        // callback.
        call.enqueue(new RequestCallbacks.GenericVoiceCopyCallback<TaskResult>(callback));
        return call;
    }

    @Override
    public Call training(TrainRequest body, Callback<TrainResult> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String access_token = AccountManager.getInstance().getAccessToken();
        // There is no separate productId parameter, so it is taken from the request body, which is
        // also sent as the request body itself.
        Call<HttpResultVoiceCopy<String>> call = api.startTraining(access_token, body.getProductId(), body);
        call.enqueue(new retrofit2.Callback<HttpResultVoiceCopy<String>>() {
            @Override
            public void onResponse(Call<HttpResultVoiceCopy<String>> call, Response<HttpResultVoiceCopy<String>> response) {
                if (response.body() != null) {
                    int rCode = response.body().getCode();
                    if (rCode == 0) {
                        // The server's result string is the new task id, wrapped in a TrainResult
                        // for the caller.
                        String taskId = response.body().getResult();
                        TrainResult trainResult = new TrainResult();
                        trainResult.setTaskId(taskId);
                        callback.onSuccess(trainResult);
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultVoiceCopy<String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    @Override
    public Call updateCustomInfo(String productId, String taskId, CustomInfo body, Callback2 callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        String access_token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultVoiceCopy> call = api.updateCustomInfo(access_token, productId, taskId, body);
        call.enqueue(new RequestCallbacks.VoiceCopyResultCallback(callback));
        return call;
    }

    @Override
    public Call upload(UploadRequest body, final Callback<UploadResult> callback) {
        if (!RequestCallbacks.isUserIdReady()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }

        // Creating a RequestBody from a File does not read the file here; its content is streamed
        // when the request is written, so a missing or unreadable file shows up later through
        // onFailure as -1.
        File file = new File(body.getFilePath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named file and the filename is the path's last segment, e.g.
        // /sdcard/rec/a1.wav is sent as a1.wav.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        String access_token = AccountManager.getInstance().getAccessToken();
        Call<HttpResultVoiceCopy<List<UploadResult>>> call = api.uploadTestAudio(access_token, body.getProductId(),
                body.getTextId(), body.getGender(), body.getAge(), filePart);
        call.enqueue(new retrofit2.Callback<HttpResultVoiceCopy<List<UploadResult>>>() {
            @Override
            public void onResponse(Call<HttpResultVoiceCopy<List<UploadResult>>> call, Response<HttpResultVoiceCopy<List<UploadResult>>> response) {
                if (response.body() != null) {
                    // Unlike the other methods, success is decided by a non-empty result list
                    // rather than by code 0, and only the first entry is delivered; with two
                    // results, the second is dropped.
                    List<UploadResult> results = response.body().getResult();
                    if (results != null && results.size() >= 1) {
                        UploadResult result = results.get(0);
                        callback.onSuccess(result);
                    } else {
                        // A null or empty list reports the server's code and message, even when
                        // that code is 0.
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }
            @Override
            public void onFailure(Call<HttpResultVoiceCopy<List<UploadResult>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }
}
