/*
 * Checks the app's key and package name with the backend and reports the outcome through a nested
 * ValidationListener. validate puts both values into a map, serializes it to JSON, logs it, passes
 * it through BackendSelector.transform and sends the result to the validation endpoint. A success
 * flag sets valid and calls onValid, while a failure flag or a request error clears valid and
 * calls onInvalid. The subscription is registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.presenter;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.http.bean.response.catalog.SuccessResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.BackendSelector;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.util.HashMap;
import java.util.Map;

/**
 * Verify the "appKey" with backend.
 */
public class AppValidator {

    /**
     * Outcome of the latest validation; it stays false until a response reports success.
     */
    private boolean valid = false;
    private ValidationListener listener;
    private SubscriptionEnable subscriptions;

    public AppValidator(SubscriptionEnable subscriptions, ValidationListener listener) {
        this.listener = listener;
        this.subscriptions = subscriptions;
    }

    public void validate() {
        final Map<String, String> params = new HashMap<>();
        params.put("appKey", AppInfo.getInstance(AppContext.getApplication()).getAppKey());
        params.put("packageName", AppInfo.getInstance(AppContext.getApplication()).getPackageName());
        String param = GsonHelper.toJson(params);
        Logger.traceValuesQuietly("validParam", param);
        // The request carries this transformed string, not the raw JSON.
        String transform = BackendSelector.transform(param);
        final Subscription subscription = ApiHolder.ApiService.validateApi().validateState(transform)
                .subscribeOnMainUI(new CommonObserver<SuccessResponse>() {
                    @Override
                    public void onNext(SuccessResponse successResponse) {
                        onValidated(successResponse);
                    }

                    @Override
                    public void onError(String msg) {
                        valid = false;
                        // Request errors give a null reason, while backend refusals below pass the
                        // response message.
                        listener.onInvalid(null);
                    }

                    private void onValidated(SuccessResponse validateResponse) {
                        if (!validateResponse.isSuccess()) {
                            valid = false;
                            listener.onInvalid(validateResponse.getMessage());
                            return;
                        }

                        // Set before the listener runs, so the listener already sees the new
                        // state.
                        valid = true;
                        listener.onValid();
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    public interface ValidationListener {
        void onValid();

        void onInvalid(String reason);
    }
}
