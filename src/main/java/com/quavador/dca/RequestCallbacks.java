/*
 * Turns Retrofit and DcaListener responses into Callback or Callback2 calls, and keeps device and
 * user ids in static fields. Each Retrofit adapter reports success only when the body's code (code
 * or errcode) is 0. Otherwise it passes the body's own code and message, or the HTTP status and
 * message when the body is null. On a transport error it reports -1 with the throwable's message,
 * unless the call was canceled. DcaResultListener posts each result to the main looper and reads
 * errId from a JSON body. The readiness checks reread the ids on every call, so the fields hold
 * whatever the latest check found.
 */
package com.quavador.dca;

import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RequestCallbacks {
  /**
   * Shared by every caller; written by isDeviceIdReady and isDeviceAndUserReady.
   */
  public static String deviceId;
  public static String userId;

  public static boolean isDeviceIdReady() {
    deviceId = DcaSdk.getCurrentDeviceId();
    return !TextUtils.isEmpty(deviceId);
  }

  public static boolean isUserIdReady() {
    long id = AccountManager.getInstance().getUserId();
    // A user id of 0 counts as absent, so userId becomes null and the check fails; an id of 42
    // becomes "42".
    userId = id == 0 ? null : id + "";
    return !TextUtils.isEmpty(userId);
  }

  public static boolean isDeviceAndUserReady() {
    deviceId = DcaSdk.getCurrentDeviceId();
    // The device id is refreshed first, but it is only tested when the user check passes.
    return isUserIdReady() && !TextUtils.isEmpty(deviceId);
  }

  public static class VoiceCopyResultCallback implements retrofit2.Callback<HttpResultVoiceCopy> {

    private Callback2 callback;

    public VoiceCopyResultCallback(Callback2 callback) {
      this.callback = callback;
    }

    @Override
    public void onResponse(Call<HttpResultVoiceCopy> call, Response<HttpResultVoiceCopy> response) {
      // The response body is read again at each access; when it is null, as Retrofit gives for an
      // unsuccessful HTTP status, the status code and reason phrase are reported instead.
      if (response.body() != null) {
        if (response.body().getCode() == 0) {
          callback.onSuccess();
        } else {
          callback.onFailure(response.body().getCode(), response.body().getMessage());
        }
      } else {
        callback.onFailure(response.code(), response.message());
      }
    }

    @Override
    public void onFailure(Call<HttpResultVoiceCopy> call, Throwable t) {
      // A canceled call triggers no callback at all.
      if (!call.isCanceled()) {
        callback.onFailure(-1, t.getMessage());
      }
    }
  }

  public static class GenericVoiceCopyCallback<T> implements retrofit2.Callback<HttpResultVoiceCopy<T>> {

    private Callback<T> callback;

    public GenericVoiceCopyCallback(Callback<T> callback) {
      this.callback = callback;
    }

    @Override
    public void onResponse(Call<HttpResultVoiceCopy<T>> call, Response<HttpResultVoiceCopy<T>> response) {
      if (response.body() != null) {
        if (response.body().getCode() == 0) {
          // The callback receives whatever getResult() holds, including null.
          callback.onSuccess(response.body().getResult());
        } else {
          callback.onFailure(response.body().getCode(), response.body().getMessage());
        }
      } else {
        callback.onFailure(response.code(), response.message());
      }
    }

    @Override
    public void onFailure(Call<HttpResultVoiceCopy<T>> call, Throwable t) {
      if (!call.isCanceled()) {
        callback.onFailure(-1, t.getMessage());
      }
    }
  }

  public static class HttpResultCallback implements retrofit2.Callback<HttpResult> {
    private Callback2 callback;

    public HttpResultCallback(Callback2 callback) {
      this.callback = callback;
    }

    @Override
    public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
      if (response.body() != null) {
        // Same scheme as the voice-copy adapters, but it reads the errcode and errmsg fields.
        if (response.body().getErrcode() == 0) {
          callback.onSuccess();
        } else {
          callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
        }
      } else {
        callback.onFailure(response.code(), response.message());
      }
    }

    @Override
    public void onFailure(Call<HttpResult> call, Throwable t) {
      if (!call.isCanceled()) {
        callback.onFailure(-1, t.getMessage());
      }
    }
  }

  public static class GenericHttpResultCallback<T> implements retrofit2.Callback<HttpResult<T>> {

    private Callback<T> callback;

    public GenericHttpResultCallback(Callback<T> callback) {
      this.callback = callback;
    }

    @Override
    public void onResponse(Call<HttpResult<T>> call, Response<HttpResult<T>> response) {
      if (response.body() != null) {
        if (response.body().getErrcode() == 0) {
          // Success delivers getData() rather than a result field.
          callback.onSuccess(response.body().getData());
        } else {
          callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
        }
      } else {
        callback.onFailure(response.code(), response.message());
      }
    }

    @Override
    public void onFailure(Call<HttpResult<T>> call, Throwable t) {
      if (!call.isCanceled()) {
        callback.onFailure(-1, t.getMessage());
      }
    }
  }

  // Delivers results to the callback on the main thread.
  public static class DcaResultListener implements DcaListener {
    private Handler handler;
    private Callback2 callback;

    public DcaResultListener(Callback2 callback) {
      // Bound to the main looper, so DcaSdk.getContext() must already be available when this is
      // constructed.
      this.handler = new Handler(DcaSdk.getContext().getMainLooper());
      this.callback = callback;
    }

    @Override
    public void onFailure(final IOException e) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailure(-1, e.getMessage());
        }
      });
    }

    @Override
    public void onResult(final int code, final String body) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          // Only status 200 is parsed; any other status sends the raw body as the failure message.
          if (code == 200) {
            try {
              JSONObject result = new JSONObject(body);
              // A missing errId becomes -1 and takes the failure branch.
              int errId = result.optInt("errId", -1);
              if (errId == 0) {
                callback.onSuccess();
              } else {
                // The failure code is errId read as a string and parsed; errMsg defaults to an
                // empty string.
                callback.onFailure(Integer.parseInt(result.optString("errId", "-1")),
                    result.optString("errMsg", ""));
              }
            } catch (JSONException e) {
              // A body that is not a JSON object is reported as -1 with the parser's message.
              callback.onFailure(-1, e.getMessage());
              e.printStackTrace();
            }
          } else {
            callback.onFailure(code, body);
          }
        }
      });
    }
  }
}
