/*
 * Keeps the signed-in account in AccountStore and syncs it with the account service. storeToken
 * writes the id, tokens, expiry and the time of storage, which the getters and isLogined read
 * back. clearToken reports the token as expired in the background and resets the store at once.
 * refreshToken trades the remember-me token for new tokens and saves them through storeToken
 * before telling its listener.
 */
package com.quavador.dui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.interceptor.TokenInterceptor;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.api.bean.HttpResultUser;
import com.quavador.dui.account.api.bean.User;
import com.quavador.dui.account.util.AccountStore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in account: user id, access token and remember-me token kept in AccountStore.
 */
public class AccountManager {

    private static final String TAG = "AccountManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Eager singleton with no fields of its own; every read and write goes to AccountStore with
     * whatever context DcaSdk returns at the time of the call.
     */
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    private Context context() {
        return DcaSdk.getContext();
    }

    public long getUserId() {
        return AccountStore.getUserId(context());
    }

    public String getAccessToken() {
        return AccountStore.getAccessToken(context());
    }

    public String getRmemAuth() {
        return AccountStore.getRememAuth(context());
    }

    /**
     * A stored id with an empty token counts as logged out, and so does a token with user id 0.
     */
    public boolean isLogined() {
        return getUserId() != 0 && !TextUtils.isEmpty(getAccessToken());
    }

    public void storeToken(User user) {
        Context ctx = context();
        AccountStore.setUserId(ctx, user.getUserId());
        // Either token object may be absent from the response; the old stored value is then kept,
        // while the user id and create time are always overwritten.
        if (user.getTOKEN() != null) {
            AccountStore.setAccessToken(ctx, user.getTOKEN().getValue());
            AccountStore.setExpireSeconds(ctx, user.getTOKEN().getExpire_in());
        }
        if (user.getRmemauth() != null) {
            AccountStore.setRememAuth(ctx, user.getRmemauth().getValue());
        }
        AccountStore.setCreateTime(ctx, System.currentTimeMillis());
    }

    /**
     * Stores the values of a finished login: token, userId, rmemAuth and expire.
     */
    public void storeToken(Bundle values) {
        Context ctx = context();
        // A missing key reads as "0" or "". A non-numeric userId throws before anything is stored,
        // but a bad expire throws only after the id and both tokens were already written.
        AccountStore.setUserId(ctx, Long.parseLong(values.getString("userId", "0")));
        AccountStore.setAccessToken(ctx, values.getString("token", ""));
        AccountStore.setRememAuth(ctx, values.getString("rmemAuth", ""));
        AccountStore.setExpireSeconds(ctx, Long.parseLong(values.getString("expire", "0")));
        AccountStore.setCreateTime(ctx, System.currentTimeMillis());
    }

    /**
     * Tells the account service the token is given up, then forgets the account here.
     */
    public void clearToken() {
        String token = getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            Request request = new Request.Builder()
                    .url(UrlConfig.tokenExpireUrl)
                    .addHeader("Authorization", token)
                    .post(RequestBody.create(JSON, "{}"))
                    .build();
            DcaSdk.getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "token expire : " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
        // This runs right after enqueue, not in the callback, so the local account is gone whether
        // or not the server call succeeds, and even when no token existed.
        AccountStore.reset(context());
    }

    /**
     * Trades the remember-me token for a new access token.
     */
    public Call refreshToken(final RefreshTokenListener listener) {
        String rmemAuth = getRmemAuth();
        // Without a remember-me token, the listener gets 4011 synchronously on the caller's thread
        // and null is returned instead of a Call.
        if (TextUtils.isEmpty(rmemAuth)) {
            listener.onError(4011, "not logged in");
            return null;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userId", getUserId());
            body.put("rmemauth", rmemAuth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(UrlConfig.rememTokenRefreshUrl)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // without the TokenInterceptor: a refused refresh must not start another refresh
        OkHttpClient.Builder builder = DcaSdk.getHttpClient().newBuilder();
        // newBuilder shares the client's connection pool and settings; only this copy drops the
        // interceptor.
        builder.interceptors().removeIf(interceptor -> interceptor instanceof TokenInterceptor);
        Call call = builder.build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both listener paths run on OkHttp's background thread, not the main thread.
                listener.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HttpResultUser<User> result = null;
                try {
                    result = new Gson().fromJson(response.body().string(),
                            new TypeToken<HttpResultUser<User>>() {}.getType());
                } catch (RuntimeException e) {
                    Log.e(TAG, "refresh token : " + e.getMessage());
                }
                // An unparsable body reports the HTTP status and message. Code 0 with data stores
                // the new tokens and then reports success. Any other result passes the service's
                // own code and message on.
                if (result == null) {
                    listener.onError(response.code(), response.message());
                } else if (result.getCode() == 0 && result.getData() != null) {
                    storeToken(result.getData());
                    listener.onSuccess();
                } else {
                    listener.onError(result.getCode(), result.getMessage());
                }
            }
        });
        return call;
    }
}
