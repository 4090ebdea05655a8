/*
 * Creates or updates a baby profile on the server and reports the outcome through the callback.
 * Both public methods wrap their API call in a function from credentials to a response, then hand
 * it to save. save fetches the user's credentials, chains the request onto them and observes the
 * result on the main UI thread. It registers the subscription with the supplied
 * SubscriptionEnable. On a usable response, save caches the returned entity in UserCache before
 * calling onSuccess.
 */
package com.jaltalor.platform.subscribe;

import com.jaltalor.platform.album.model.AlbumDetailResponse;
import com.jaltalor.platform.common.cache.BabyProfileDraft;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

/**
 * 新建、修改宝贝资料；成功后缓存服务器返回的资料
 */
public class BabyProfilePresenter {
    private final SubscriptionEnable subscriptions;
    private final BabyProfileCallback callback;

    public BabyProfilePresenter(SubscriptionEnable subscriptions, BabyProfileCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void createBabyProfile(final BabyProfileDraft draft) {
        save(new Func1<Credentials, Observable<AlbumDetailResponse>>() {
            @Override
            public Observable<AlbumDetailResponse> call(Credentials credentials) {
                return ApiHolder.ApiService.getBabyApi().createBabyInfo(GsonHelper.toJson(draft), credentials.accessToken);
            }
        });
    }

    /**
     * @param avatarChanged 头像是否换成了新上传的图片
     */
    public void updateBabyProfile(final BabyInfo profile, final boolean avatarChanged) {
        save(new Func1<Credentials, Observable<AlbumDetailResponse>>() {
            @Override
            public Observable<AlbumDetailResponse> call(Credentials credentials) {
                return ApiHolder.ApiService.getBabyApi().updateBabyInfo(GsonHelper.toJson(profile), avatarChanged, credentials.accessToken);
            }
        });
    }

    private void save(Func1<Credentials, Observable<AlbumDetailResponse>> request) {
        // The request runs only once credentials arrive: flatMap passes them to the wrapped call,
        // which reads the access token from them.
        subscriptions.addSubscription(UserManager.Holder.getInstance().getCredentials()
                .flatMap(request)
                .subscribeOnMainUI(new CommonObserver<AlbumDetailResponse>() {
                    @Override
                    public void onNext(AlbumDetailResponse response) {
                        // A false success flag, a missing result or a missing entity all count as
                        // failure, and nothing is cached in those cases.
                        if (!response.isSuccess() || response.getResult() == null || response.getResult().getEntity() == null) {
                            callback.onFailure();
                            return;
                        }
                        BabyInfo info = response.getResult().getEntity();
                        // The server's returned copy is cached and handed on, not the draft or
                        // profile that was sent.
                        UserCache.getInstance().saveBabyInfo(info);
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onError(String message) {
                        // A stream error ends in the same failure callback, and its message is
                        // dropped.
                        callback.onFailure();
                    }
                }));
    }
}
