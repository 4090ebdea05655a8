/*
 * OkHttp interceptor that decorates each outgoing request by matching its URL text against host or
 * path fragments. The checks run in order and the first match wins. Account-service URLs and URLs
 * containing mobile-app are signed over apikey and nonce with an app secret and gain sig, apikey
 * and nonce query parameters. One further fragment gets signed headers built from the user id and
 * a timestamp, and the content base URL gets identifying headers and query parameters. Anything
 * else only gains JSON Accept and Content-Type headers.
 */
package com.quavador.dca.interceptor;

import android.text.TextUtils;

import com.quavador.dca.DcaConstants;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.UrlConfig;
import com.quavador.dui.account.util.AuthUtils;

import java.io.IOException;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

  // Paths signed with the default app id and secret instead of the dynamic ones
  private String[] apiPaths = {
      "/mobile-app/api/app/account/device/list", "/mobile-app/api/app/user/im/update",
      "/mobile-app/api/app/user/load", "/mobile-app/api/app/user/feedback/save",
      "/mobile-app/api/app/versionUpgrade", "mobile-app/api/app/account/advertisement"
  };

  @Override public Response intercept(Chain chain) throws IOException {
    final Request request = chain.request();
    HttpUrl url = request.url();
    String urlStr = request.url().toString();
    Request build;
    // TreeMap hands the signed parameters, apikey and nonce only, to AuthUtils.sign sorted by key;
    // the request's own query parameters are not signed.
    TreeMap<String, String> treeMap = new TreeMap<>();
    // Starts from the default app id and secret; the mobile-app branch may swap them for the
    // dynamic pair.
    String apiKey = DcaSdk.getAppId();
    String apiSecret = DcaSdk.getApiSecret();
    // This check runs before the mobile-app one, so an account URL that also contains mobile-app
    // is signed with the default pair and keeps its app_id. With an empty default secret, account
    // URLs fall through to the later branches.
    if (!TextUtils.isEmpty(apiSecret) && urlStr.contains(UrlConfig.accountUrl)) {
      String timestamp = String.valueOf(System.currentTimeMillis());
      // A new random nonce gives each request its own signature input, even for identical URLs.
      String nonce = UUID.randomUUID().toString();
      treeMap.put("apikey", apiKey);
      treeMap.put("nonce", nonce);
      String sig = AuthUtils.sign(treeMap, apiSecret);
      // sig is added as already encoded so it is not percent-encoded again, while apikey and nonce
      // are encoded normally.
      HttpUrl.Builder builder = request.url()
          .newBuilder()
          .addEncodedQueryParameter("sig", sig)
          .addQueryParameter("apikey", apiKey)
          .addQueryParameter("nonce", nonce);
      url = builder.build();
      build = request.newBuilder()
          .addHeader("Accept", "application/json")
          .addHeader("Content-Type", "application/json")
          .url(url)
          .build();
    } else if (urlStr.contains("mobile-app")) {
      String timestamp = String.valueOf(System.currentTimeMillis());
      String nonce = UUID.randomUUID().toString();

      boolean isUseDefaultAppId = false;
      // Matches by substring anywhere in the full URL, so a listed path also matches longer paths
      // that contain it.
      for (String apiPath : apiPaths) {
        if (urlStr.contains(apiPath)) {
          isUseDefaultAppId = true;
          break;
        }
      }
      Log.i("HeaderInterceptor", "isUseDefaultAppId : " + isUseDefaultAppId);
      if (!isUseDefaultAppId){
        apiKey = DcaSdk.getDynamicAppId();
        apiSecret = DcaSdk.getDynamicSecret();
        Log.i("HeaderInterceptor", "isUseDefaultAppId : " + isUseDefaultAppId);
      }
      // Without a secret the URL stays unsigned, but the JSON headers are still added below.
      if (!TextUtils.isEmpty(apiSecret)) {
        treeMap.put("apikey", apiKey);
        treeMap.put("nonce", nonce);
        String sig = AuthUtils.sign(treeMap, apiSecret);
        // setQueryParameter replaces the caller's app_id with the signing apikey. For example,
        // AppManagerImpl builds checkAppVersion with the dynamic id, but versionUpgrade is listed,
        // so the request leaves with app_id set to the default id.
        HttpUrl.Builder builder = request.url()
            .newBuilder()
            .addEncodedQueryParameter("sig", sig)
            .addQueryParameter("apikey", apiKey)
            .addQueryParameter("nonce", nonce)
            .setQueryParameter("app_id", apiKey);
        url = builder.build();
      }else {
        Log.e("HeaderInterceptor", "secret is null , no need sig");
      }
      build = request.newBuilder()
          .addHeader("Accept", "application/json")
          .addHeader("Content-Type", "application/json")
          .url(url)
          .build();

    } else if (urlStr.contains("kidsistudy")) {
      // This branch signs through headers only and leaves the URL unchanged.
      Request.Builder requestBuilder = request.newBuilder();
      requestBuilder.addHeader("Content-Type", "application/json");
      requestBuilder.addHeader("channelNum", "YOUR_CHANNEL_NUM");
      requestBuilder.addHeader("apiVersion", "1");
      requestBuilder.addHeader("machineCode", "" + AccountManager.getInstance().getUserId());
      String timestamp = "" + System.currentTimeMillis();
      requestBuilder.addHeader("timestamp", timestamp);
      // The signature input joins the channel number, user id and timestamp in that order, using
      // the same timestamp sent in its header.
      String signature = AuthUtils.sign("YOUR_CHANNEL_NUM" + AccountManager.getInstance()
              .getUserId() + timestamp,
          "YOUR_SIGNATURE_SECRET");
      requestBuilder.addHeader("signature", signature);
      build = requestBuilder.build();
    } else if (urlStr.contains(DcaConstants.CONTENT_BASE_URL)) {
      Request.Builder requestBuilder = request.newBuilder();
      requestBuilder.addHeader("X-Quavador-Product-Id", "public-app");
      String deviceId = DcaSdk.getCurrentDeviceId();
      // Falls back to the user id text when the SDK has no device id. The chosen value goes to
      // both the device header and the deviceId query parameter.
      if (TextUtils.isEmpty(deviceId)) {
        deviceId = AccountManager.getInstance().getUserId() + "";
      }
      requestBuilder.addHeader("X-Quavador-Device-Id", deviceId);
      requestBuilder.addHeader("X-Quavador-Client", "public-app");
      requestBuilder.addHeader("X-Quavador-User-Id",
          AccountManager.getInstance().getUserId() + "");
      requestBuilder.addHeader("Accept", "application/json");
      requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
      // buildVariant is set, replacing any existing value, while the other parameters are
      // appended.
      build = requestBuilder.url(request.url()
          .newBuilder()
          .addQueryParameter("apikey", DcaSdk.getHifiApiKey())
          .addQueryParameter("pkg", "com.quavador.companionapp")
          .addQueryParameter("signatuerSha256",
              AuthUtils.getSignatureSha256(DcaSdk.getContext()))
          .addQueryParameter("productId", "public-app")
          .addQueryParameter("deviceId", deviceId)
          .setQueryParameter("buildVariant",
              AuthUtils.getBuildVariant(DcaSdk.getContext()))
          .build()).build();
    } else {
      // Here url is still the untouched original request URL.
      build = request.newBuilder()
          .addHeader("Accept", "application/json")
          .addHeader("Content-Type", "application/json")
          .url(url)
          .build();
    }
    // Each branch assigns build, so the decorated copy, not the original request, goes down the
    // chain.
    return chain.proceed(build);
  }
}
