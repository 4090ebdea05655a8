/*
 * Runs the three album subscription calls (check, subscribe and unsubscribe) through one shared
 * request path. Each public method supplies a function that turns an access token into the
 * matching API call. request fetches the token first, chains that call with flatMap, and maps the
 * response or the error onto the caller's SubscribeCallback. Each request's subscription is added
 * to the caller's SubscriptionEnable.
 */
package com.jaltalor.platform.subscribe;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.SuccessResponse;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

/**
 * 专辑订阅：查询、订阅、取消订阅（需要登录）
 */
public class AlbumSubscribeHelper {

    public interface SubscribeCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * 已订阅时回调 onSuccess，否则 onFailure
     */
    public static void checkAlbumSubscribed(final String albumId, SubscriptionEnable subscriptions, SubscribeCallback callback) {
        request(subscriptions, callback, new Func1<String, Observable<SuccessResponse>>() {
            @Override
            public Observable<SuccessResponse> call(String token) {
                // albumId is declared final so this anonymous function can use it when the token
                // arrives.
                return ApiHolder.getApi().isAlbumSubscribed(albumId, token);
            }
        });
    }

    public static void subscribeAlbum(final String albumId, SubscriptionEnable subscriptions, SubscribeCallback callback) {
        request(subscriptions, callback, new Func1<String, Observable<SuccessResponse>>() {
            @Override
            public Observable<SuccessResponse> call(String token) {
                return ApiHolder.getApi().subscribeAlbum(albumId, token);
            }
        });
    }

    public static void unsubscribeAlbum(final String albumId, SubscriptionEnable subscriptions, SubscribeCallback callback) {
        request(subscriptions, callback, new Func1<String, Observable<SuccessResponse>>() {
            @Override
            public Observable<SuccessResponse> call(String token) {
                return ApiHolder.getApi().unsubscribeAlbum(albumId, token);
            }
        });
    }

    private static void request(SubscriptionEnable subscriptions, final SubscribeCallback callback, Func1<String, Observable<SuccessResponse>> call) {
        // The album request is built from the token that fetchAccessToken(true) emits, and is
        // chained with flatMap, so the token fetch always comes first.
        subscriptions.addSubscription(UserManager.Holder.getInstance().fetchAccessToken(true).flatMap(call)
                .subscribeOnMainUI(new CommonObserver<SuccessResponse>() {
                    @Override
                    public void onNext(SuccessResponse response) {
                        // A reply that arrives but is not a success still goes to onFailure, with
                        // the server's code and message; for checkAlbumSubscribed this is how "not
                        // subscribed" reaches the caller.
                        if (response.isSuccess()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(new JaltalorException(response.getCode(), response.getMessage()));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Errors here carry only a message, so the exception's code stays 0.
                        callback.onFailure(new JaltalorException(errorMsg));
                    }
                }));
    }
}
