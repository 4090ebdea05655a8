/*
 * OkHttp interceptor that reads each response body and checks its JSON code field. When the code
 * marks the token as invalid, it refreshes the token synchronously and retries the request once
 * with the new Authorization header. If the refresh fails, the original body is returned. For a
 * logged-out user with a registered listener, a need-login notice is also posted to the handler's
 * thread.
 */
package com.quavador.dca.interceptor;

import android.os.Handler;
import android.text.TextUtils;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.RefreshTokenListener;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
  /**
   * A no-argument Handler binds to the constructing thread's Looper, so the interceptor must be
   * created on a thread that has one; onNeedLogin runs there.
   */
  private Handler mainHandler = new Handler();

  /**
   * Refreshes the token synchronously, waiting up to 10 seconds.
   *
   * @return the current access token after a successful refresh, or null otherwise
   */
  private String refreshAccessToken() {
    // The latch blocks this network thread until one listener method fires. Only onSuccess sets
    // the flag, so an error or a timeout both lead to null.
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    final AtomicBoolean refreshed = new AtomicBoolean(false);
    AccountManager.getInstance().refreshToken(new RefreshTokenListener() {
      @Override public void onError(int errorCode, String error) {
        // These two codes also clear the stored token; other errors leave it in place.
        if (errorCode == 103602 || errorCode == 4011) {
          AccountManager.getInstance().clearToken();
        }
        countDownLatch.countDown();
      }

      @Override public void onSuccess() {
        refreshed.set(true);
        countDownLatch.countDown();
      }
    });

    try {
      // After a timeout or an interrupt, the flag check below still decides the result.
      countDownLatch.await(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    if (!refreshed.get()) {
      return null;
    }
    // The listener passes no token, so it is read from AccountManager after the refresh.
    return AccountManager.getInstance().getAccessToken();
  }

  /**
   * Checks whether the response body carries a token error code.
   *
   * @param body response body
   * @return true if the token has to be refreshed
   */
  private boolean isTokenExpired(String body) {
    Log.i("TokenInterceptor", "body : " + body);
    try {
      // A body that is not a JSON object, such as HTML or a JSON array, throws here and counts as
      // not expired.
      JSONObject jsonObject = new JSONObject(body);
      String code = "";
      if (jsonObject.has("code")) {
        // optString turns a numeric code into text, so both {"code":401} and {"code":"401"} match.
        code = jsonObject.optString("code", "");
        return code.equals("103108") || code.equals("103601") || code.equals("4011")
            || code.equals("401");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed(request);
    // The body can only be read once, so it is rebuilt for the returned response
    MediaType mediaType = response.body().contentType();
    // string() reads the whole body into memory and closes the source.
    String content = response.body().string();
    if (isTokenExpired(content)) {
      Log.i("TokenInterceptor",
          "\u9759\u9ed8\u81ea\u52a8\u5237\u65b0Token,\u7136\u540e\u91cd\u65b0\u8bf7\u6c42\u6570\u636e");
      String newToken = refreshAccessToken();
      // Empty covers both a failed refresh and a refresh that left no token.
      if (TextUtils.isEmpty(newToken)) {
        if (!AccountManager.getInstance().isLogined()
            && DcaSdk.getOnNeedLoginListener() != null) {
          Log.e("TokenInterceptor", "\u9700\u8981\u767b\u5f55\u54e6");
          mainHandler.post(new Runnable() {
            @Override public void run() {
              DcaSdk.getOnNeedLoginListener().onNeedLogin();
            }
          });
        }

        // Returns the original token-error body so the caller still sees the error code.
        response = response.newBuilder()
            .body(ResponseBody.create(mediaType, content))
            .build();
        return response;
      } else {
        // Removing the header first leaves the retried request with exactly one Authorization
        // value.
        request = request.newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", newToken)
            .build();
        // The retry's response is returned without inspection, so a second token error is not
        // refreshed again.
        return chain.proceed(request);
      }
    }

    // Non-token responses get the same rebuilt body.
    response = response.newBuilder()
        .body(ResponseBody.create(mediaType, content))
        .build();
    return response;
  }
}
