/*
 * Loads the list of membership products for sale and keeps the first non-empty list in a static
 * field. Later calls in the same process answer from memory without a request. The request is
 * keyed by app key, installation id and channel. Results reach a VipInfoCallback through a main-UI
 * subscription.
 */
package com.jaltalor.platform.album.presenter.purchase;

import android.app.Application;

import com.jaltalor.platform.http.bean.response.membership.MembershipResponse;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.List;

/**
 * 获取会员购买项列表.
 */
public class VipInfoLoader {
    /**
     * Process-wide cache. It is set only from a successful, non-empty response and never cleared
     * here.
     */
    private static List<MembershipResponse.MembershipProduct> cachedVipList;

    public static void loadVipList(SubscriptionEnable subscriptions, VipInfoCallback vipInfoCallback) {
        // A cache hit calls back synchronously, before loadVipList returns, and does not touch
        // subscriptions.
        if (cachedVipList != null) {
            vipInfoCallback.onSuccess(cachedVipList);
            return;
        }
        Application application = AppContext.getApplication();
        AppInfo appInfo = AppInfo.getInstance(application);
        String appKey = appInfo.getAppKey();
        String installationID = InstallationId.getInstallationId(application);
        String channel = appInfo.getChannel();
        Subscription subscription = ApiHolder.service.getMembershipApi().getVipInfoList(
                appKey, installationID, channel)
                .subscribeOnMainUI(new CommonObserver<MembershipResponse>() {
                    @Override
                    public void onNext(MembershipResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        vipInfoCallback.onFailure(errorMsg);
                    }

                    public void handleResponse(MembershipResponse response) {
                        // A server-side failure passes the response message to onFailure, and
                        // nothing is cached.
                        if (!response.isSuccess()) {
                            vipInfoCallback.onFailure(response.getMsg());
                            return;
                        }
                        MembershipResponse.MembershipInfo info = response.getInfo();
                        // A successful response with no info, or with an empty list, is reported
                        // as a failure with an empty message.
                        if (info == null || info.getMembershipInfos() == null || info.getMembershipInfos().isEmpty()) {
                            vipInfoCallback.onFailure("");
                            return;
                        }
                        cachedVipList = info.getMembershipInfos();
                        vipInfoCallback.onSuccess(info.getMembershipInfos());
                    }
                });
        // subscriptions may be null; the request then runs without being added to any caller's
        // group.
        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        }
    }

    public interface VipInfoCallback {
        void onSuccess(List<MembershipResponse.MembershipProduct> vipElementList);

        void onFailure(String errorMsg);
    }
}
