/*
 * Implements AppManager by building each request through the injected AppService and enqueueing
 * it, so every method returns at once and the outcome reaches the callback later. App ids and
 * device ids are read from DcaSdk at call time, and the user id from AccountManager. Each
 * hand-written callback maps responses the same way: a body with errcode 0 yields its data, a body
 * with another errcode yields that code and errmsg, a missing body yields the HTTP status and
 * message, and a transport failure yields -1 unless the call was cancelled. Carousel, about-us and
 * feedback first check RequestCallbacks.isUserIdReady, and when it fails they report -2 and return
 * null.
 */
package com.quavador.dca.app;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpResult;
import com.quavador.dca.RequestCallbacks;
import com.quavador.dca.entity.home.Carousel;
import com.quavador.dca.entity.others.Advertisement;
import com.quavador.dca.entity.user.AboutUsBean;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UpgradeDataBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;
import com.quavador.dui.account.AccountManager;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class AppManagerImpl implements AppManager {
  /**
   * Builds every call in this class; supplied by the constructor.
   */
  private AppService appService;

  public AppManagerImpl(AppService appService) {
    this.appService = appService;
  }

  @Override
  public Call checkAppVersion(String sysVersion, final Callback<UpgradeDataBean> callback) {
    // Sends the dynamic app id, and passes the literal 1 as the deviceType query parameter.
    Call<HttpResult<UpgradeDataBean>> call = appService.checkAppVersion(
        DcaSdk.getDynamicAppId(), sysVersion, 1);
    call.enqueue(new retrofit2.Callback<HttpResult<UpgradeDataBean>>() {
      @Override
      public void onResponse(Call<HttpResult<UpgradeDataBean>> call,
                             Response<HttpResult<UpgradeDataBean>> response) {
        // Retrofit leaves body() null for non-2xx responses, so a missing body is reported with
        // the HTTP status code and message.
        if (response.body() != null) {
          if (response.body().getErrcode() == 0) {
            callback.onSuccess(response.body().getData());
          } else {
            callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
          }
        } else {
          callback.onFailure(response.code(), response.message());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<UpgradeDataBean>> call, Throwable throwable) {
        // Cancelling through the returned Call also lands here, and this check keeps a cancel from
        // reaching the caller as an error.
        if (!call.isCanceled()) {
          callback.onFailure(-1, throwable.getMessage());
        }
      }
    });
    return call;
  }

  @Override
  public Call getAdvertisement(final Callback<Advertisement> callback) {
    // Uses the static app id, not the dynamic one, and leaves response mapping to
    // RequestCallbacks.GenericHttpResultCallback.
    Call<HttpResult<Advertisement>> call = appService.getAdvertisement(DcaSdk.getAppId());
    call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
    return call;
  }

  @Override
  public Call getCarouselData(String bannerType, final Callback<List<Carousel>> callback) {
    // The failure callback runs synchronously on the caller's thread, and the method returns null
    // without enqueueing, so callers must handle a null Call.
    if (!RequestCallbacks.isUserIdReady()) {
      callback.onFailure(-2, "please check login info.");
      return null;
    }
    // String concatenation turns the user id into query text. Device id and banner type are passed
    // as given.
    Call<HttpResult<List<Carousel>>> call = appService.getCarouselData("" + AccountManager.getInstance().getUserId(),
        DcaSdk.getDynamicAppId(), DcaSdk.getCurrentDeviceId(), bannerType);
    call.enqueue(new RequestCallbacks.GenericHttpResultCallback<>(callback));
    return call;
  }

  @Override
  public Call loadAboutUsMsgData(final Callback<AboutUsBean> callback) {
    if (!RequestCallbacks.isUserIdReady()) {
      callback.onFailure(-2, "please check login info.");
      return null;
    }
    // The request carries only the dynamic app id, but the user id check above still gates it.
    Call<HttpResult<AboutUsBean>> call = appService.loadAboutUsMsgData(DcaSdk.getDynamicAppId());
    call.enqueue(new retrofit2.Callback<HttpResult<AboutUsBean>>() {
      @Override
      public void onResponse(Call<HttpResult<AboutUsBean>> call, Response<HttpResult<AboutUsBean>> response) {
        if (response.body() != null) {
          if (response.body().getErrcode() == 0) {
            callback.onSuccess(response.body().getData());
          } else {
            callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
          }
        } else {
          callback.onFailure(response.code(), response.message());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<AboutUsBean>> call, Throwable throwable) {
        if (!call.isCanceled()) {
          callback.onFailure(-1, throwable.getMessage());
        }
      }
    });
    return call;
  }

  @Override
  public Call postFeedback(UserFeedbackRequest userFeedbackRequest, final Callback2 callback) {
    if (!RequestCallbacks.isUserIdReady()) {
      callback.onFailure(-2, "please check login info.");
      return null;
    }
    // The feedback response has no typed data, so HttpResult is used raw and success carries no
    // payload.
    Call<HttpResult> postFeedback = appService.postFeedback(
        DcaSdk.getDynamicAppId(), "" + AccountManager.getInstance().getUserId(), userFeedbackRequest);
    postFeedback.enqueue(new retrofit2.Callback<HttpResult>() {
      @Override
      public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
        if (response.body() != null) {
          if (response.body().getErrcode() == 0) {
            callback.onSuccess();
          } else {
            callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
          }
        } else {
          callback.onFailure(response.code(), response.message());
        }
      }

      @Override public void onFailure(Call<HttpResult> call, Throwable throwable) {
        if (!call.isCanceled()) {
          callback.onFailure(-1, throwable.getMessage());
        }
      }
    });
    return postFeedback;
  }

  @Override
  public Call uploadFile(File file, final Callback<ImageUploadBean> callback) {
    // The file is read when the request body is written. It is sent as application/octet-stream,
    // whatever its real type, under the form field "file" with the file's own name.
    RequestBody requestFile =
        RequestBody.create(MediaType.parse("application/octet-stream"), file);
    MultipartBody.Part part =
        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    Call<HttpResult<ImageUploadBean>> call = appService.uploadFile(DcaSdk.getDynamicAppId(), part);
    call.enqueue(new retrofit2.Callback<HttpResult<ImageUploadBean>>() {
      @Override
      public void onResponse(Call<HttpResult<ImageUploadBean>> call,
                             Response<HttpResult<ImageUploadBean>> response) {
        if (response.body() != null) {
          if (response.body().getErrcode() == 0) {
            callback.onSuccess(response.body().getData());
          } else {
            callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
          }
        } else {
          callback.onFailure(response.code(), response.message());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<ImageUploadBean>> call, Throwable throwable) {
        if (!call.isCanceled()) {
          callback.onFailure(-1, throwable.getMessage());
        }
      }
    });
    return call;
  }
}
