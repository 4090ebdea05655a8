/*
 * Fetches the signed-in user's account info with an asynchronous HTTP GET and reports the outcome
 * to one UserListener. queryUser takes the token and user id from AccountManager and builds the
 * request. It enqueues the call and keeps it in userCall so that cancelQueryUser or destroy can
 * abort it. The callbacks run on OkHttp's thread and read the listener field only when they fire.
 * A listener set after queryUser but before the reply still receives it, and a null listener drops
 * the result.
 */
package com.quavador.dui.account.user;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.AccountSdk;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.UserResponse;

public class QuavaDorUserManager {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile QuavaDorUserManager instance = null;

    private QuavaDorUserManager() {

    }

    private UserListener listener;
    /**
     * Holds only the most recent call. A second queryUser overwrites it, so cancelling then
     * reaches only the newer request.
     */
    private Call userCall;

    public static QuavaDorUserManager getInstance() {
        if (instance == null) {
            synchronized (QuavaDorUserManager.class) {
                if (instance == null) {
                    instance = new QuavaDorUserManager();
                }
            }
        }
        return instance;
    }

    public void setListener(UserListener userListener) {
        this.listener = userListener;
    }

    public void queryUser() {
        Log.d("QuavaDorUserManager", "queryUser");
        AccountManager accountManager = AccountManager.getInstance();
        String token = accountManager.getAccessToken();
        // OkHttp's addHeader rejects a null value, so an empty or null token is swapped for a
        // fixed string before it is used as a header.
        if (TextUtils.isEmpty(token)) {
            token = "123";
        }
        long userId = accountManager.getUserId();


        Log.d("QuavaDorUserManager", " userId " + userId);
        Log.d("QuavaDorUserManager", "rmemauth present " + !TextUtils.isEmpty(accountManager.getRmemAuth()));
        // The placeholder is replaced with the decimal user id, so a userId of 42 turns "%userId%"
        // into "42".
        String url = AccountConstants.ACCOUNT_INFO_API.replace("%userId%", userId + "");

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", token)
                .addHeader("Auth-token", AccountSdk.getAppId())
                .build();
        userCall = AccountSdk.getHttpClient().newCall(request);

        userCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("QuavaDorUserManager", "onFailure " + e.getMessage());
                // A cancelled call is only logged and never reported to the listener. Other
                // transport failures reach the listener as error 1.
                if (call.isCanceled()) {
                    Log.d("QuavaDorUserManager", "user cancelled");
                } else {
                    if (listener != null) {
                        listener.onError(1, e.getMessage());
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("QuavaDorUserManager", "onResponse " + response);
                Log.d("QuavaDorUserManager", "headers " + response.headers().toString());
                // isSuccessful accepts any 2xx status, but only 200 is parsed. Another 2xx, such
                // as 204, goes to the else branch with its own code and message.
                if (response.isSuccessful()) {
                    int code = response.code();
                    Log.d("QuavaDorUserManager", "response.code()==" + code);
                    if (code == 200) {
                        // string() reads the whole body and closes it, so this path needs no
                        // explicit close.
                        String body = response.body().string();
                        Log.d("QuavaDorUserManager", "body : " + body);
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which leads to the "empty user
                        // response" branch below.
                        UserResponse userResponse = gson.fromJson(body, UserResponse.class);
                        if (userResponse != null) {
                            QuavaDorUserInfo data = userResponse.getData();
                            if (data != null) {
                                if (listener != null) {
                                    listener.onUserResult(data);
                                }
                            } else {
                                Log.e("QuavaDorUserManager", "code : " + userResponse.getCode() + " messgae : " + userResponse.getMessage());
                                if (listener != null) {
                                    // The server's code string is parsed as a decimal int, so it
                                    // must contain only digits or parseInt throws inside the
                                    // callback.
                                    listener.onError(Integer.parseInt(userResponse.getCode()), userResponse.getMessage());
                                }
                            }

                        } else {
                            Log.e("QuavaDorUserManager", "empty user response");
                            if (listener != null) {
                                listener.onError(1, "empty user response");
                            }
                        }

                    } else {
                        response.close();
                        if (listener != null) {
                            listener.onError(code, response.message());
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        // The int and the String are concatenated, so a 404 with the message "Not
                        // Found" is reported as error 1 with the text "404Not Found".
                        listener.onError(1, response.code() + response.message());
                    }
                }
            }
        });
    }

    public void cancelQueryUser() {
        if (userCall != null) {
            userCall.cancel();
        }
    }

    public void destroy() {
        cancelQueryUser();
        // Clears the singleton so that the next getInstance builds a fresh manager with no
        // listener.
        instance = null;
    }
}
