/*
 * Unbinds a third-party user id from the current account. It fetches an access token through
 * UserManager, then calls the thirdUidUnbind API with that token and the uid. It reports through
 * the same BindThirdUserCallback used for binding, and keeps the subscription so cancel() can stop
 * it.
 */
package com.jaltalor.platform.sdk.user;

import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.SuccessResponse;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.exception.ServerException;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

public class ThirdUserUnbinder implements XmlyRequest, BindThirdUser {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    public XmlyRequest unbindThirdUser(final String uid, final BindThirdUserCallback callback) {
        // The unbind call is chained after the token with flatMap, so it is sent only once a token
        // has been obtained.
        Subscription subscription = UserManager.Holder.getInstance().fetchAccessToken(true)
                .flatMap(new Func1<String, Observable<SuccessResponse>>() {
                    @Override
                    public Observable<SuccessResponse> call(String accessToken) {
                        return ApiHolder.ApiService.getApi().thirdUidUnbind(accessToken, uid);
                    }
                })
                .subscribeOnMainUI(new CommonObserver<SuccessResponse>() {
                    @Override
                    public void onNext(SuccessResponse result) {
                        // A response flagged unsuccessful becomes a ServerException with the
                        // server's message. Otherwise that message goes to onSuccess.
                        if (!result.isSuccess()) {
                            callback.onFailure(new ServerException(result.getMessage()));
                        } else {
                            callback.onSuccess(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Token or request errors arrive as a string and are passed on wrapped in
                        // a JaltalorException.
                        callback.onFailure(new JaltalorException(error));
                    }
                });
        // Storing the subscription in the holder lets cancel() release a request that is still
        // running.
        subscriptions.addSubscription(subscription);
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}
