/*
 * Starts an in-app web payment for an album, a single track or a VIP product. Each launcher
 * fetches the user's credentials and asks the pay service for a payment page. It then either
 * reports failure or opens WebViewActivity on that page with a PayWebController holding the order
 * details, and calls onSuccess. The three launchers differ only in the product type number, the
 * product id, the confirm-key prefix and the album id they pass along. The request subscription is
 * kept by the given SubscriptionEnable or, when that is null, by the activity if it implements
 * that interface.
 */
package com.jaltalor.platform.album.presenter.purchase;

import android.app.Activity;

import com.jaltalor.httpcore.bean.pay.PayResponse;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.user.Credentials;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

public class PayLauncher {

    /**
     * Sent with every payment request as the success redirect.
     */
    private static final String PAY_SUCCESS_REDIRECT_URL = "http://api.payhost.example/home-h5-view-project/cashierDesk/pay#/verify-pay";
    // Returned by the server as the pay URL when the order could not be created
    private static final String PAY_FAILURE_REDIRECT_URL = "http://error.payhost.example/platform";

    /**
     * Opens the payment page for a whole album. onSuccess fires as soon as the page has been
     * opened, before any payment result is known.
     */
    public static void launchAlbumPay(final String albumId, final Activity activity, int couponUnavailableType, SubscriptionEnable subscriptions, final PayResultListener listener) {
        Subscription subscription = UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<PayResponse>>() {
                    @Override
                    public Observable<PayResponse> call(Credentials credentials) {
                        return createPayObservable(credentials);
                    }

                    private Observable<PayResponse> createPayObservable(Credentials credentials) {
                        // There are two request forms. With a refresh token, the second argument
                        // is 3 and no post data or access token is sent. Without one, post data is
                        // built from cached tokens, the second argument is 1 and the access token
                        // is sent.
                        if (credentials.refreshToken != null) {
                            return ApiHolder.Api.getPayService().payByH5(
                                    null,
                                    3,
                                    null,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    2,
                                    albumId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        } else {
                            // This branch runs only when credentials.refreshToken is null, so the
                            // refresh token is read from the user cache instead, with the first
                            // run of underscores removed.
                            String token = UserCache.getInstance().getAccessTokenCache().getRefreshToken().replaceFirst("______", "");
                            // The post data is the literal prefix followed by the cached access
                            // token string and the trimmed token. For example, access token A and
                            // trimmed token B give "1&_token=A&B".
                            String postData = String.format("1&_token=%s&%s",
                                    UserCache.getAccessTokenString(),
                                    token);
                            return ApiHolder.Api.getPayService().payByH5(
                                    postData,
                                    1, credentials.accessToken,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    2,
                                    albumId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        }
                    }
                })
                .subscribeOnMainUI(new CommonObserver<PayResponse>() {
                    @Override
                    public void onNext(PayResponse data) {
                        handlePayResult(data);
                    }

                    @Override
                    public void onError(String message) {
                        // Any error, whether from the credentials step or the pay request, becomes
                        // onFailure and the message is not passed on.
                        listener.onFailure();
                    }

                    public void handlePayResult(PayResponse payResponse) {
                        // A case-insensitive match on the failure URL ends here with onFailure and
                        // opens no page.
                        if (PAY_FAILURE_REDIRECT_URL.equalsIgnoreCase(payResponse.url)) {
                            listener.onFailure();
                            return;
                        }

                        // The album id fills both the target slot and the album slot of PayParams,
                        // together with the album confirm prefix.
                        PayWebController.PayParams params = new PayWebController.PayParams(payResponse.payInfo, "confirmPayAlbum_", albumId, albumId);
                        WebViewActivity.start(activity, payResponse.url, "支付", params, PayWebController.class);
                        listener.onSuccess();
                    }
                });

        // The explicit owner takes the subscription first. Otherwise the activity takes it if it
        // implements SubscriptionEnable, and if neither applies nothing holds it.
        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        } else if (activity instanceof SubscriptionEnable) {
            ((SubscriptionEnable) activity).addSubscription(subscription);
        }
    }

    /**
     * Checked each time a request is built: true when the cached access token string is null.
     */
    private static boolean isH5PayUnavailable() {
        return UserCache.getAccessTokenString() == null;
    }

    /**
     * Same flow as launchAlbumPay, but with product type 1 and the track id as the ordered item.
     * The album id is still passed to PayWebController alongside the track id.
     */
    public static void launchTrackPay(final String albumId, final String trackId,
                                      final Activity activity, int couponUnavailableType, SubscriptionEnable subscriptions, final PayResultListener listener) {
        Subscription subscription = UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<PayResponse>>() {
                    @Override
                    public Observable<PayResponse> call(Credentials credentials) {
                        return createPayObservable(credentials);
                    }

                    private Observable<PayResponse> createPayObservable(Credentials credentials) {
                        if (credentials.refreshToken != null) {
                            return ApiHolder.Api.getPayService().payByH5(
                                    null,
                                    3,
                                    null,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    1,
                                    trackId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        } else {
                            String token = UserCache.getInstance().getAccessTokenCache().getRefreshToken().replaceFirst("______", "");
                            String postData = String.format("1&_token=%s&%s",
                                    UserCache.getAccessTokenString(),
                                    token);
                            return ApiHolder.Api.getPayService().payByH5(
                                    postData,
                                    1, credentials.accessToken,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    1,
                                    trackId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        }
                    }
                })
                .subscribeOnMainUI(new CommonObserver<PayResponse>() {
                    @Override
                    public void onNext(PayResponse data) {
                        handlePayResult(data);
                    }

                    @Override
                    public void onError(String message) {
                        listener.onFailure();
                    }

                    public void handlePayResult(PayResponse payResponse) {
                        if (PAY_FAILURE_REDIRECT_URL.equalsIgnoreCase(payResponse.url)) {
                            listener.onFailure();
                            return;
                        }

                        // trackId fills the target slot and albumId the album slot, with the track
                        // confirm prefix.
                        PayWebController.PayParams params = new PayWebController.PayParams(payResponse.payInfo, "confirmPayTrack_", trackId, albumId);
                        WebViewActivity.start(activity, payResponse.url, "支付", params, PayWebController.class);
                        listener.onSuccess();
                    }
                });

        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        } else if (activity instanceof SubscriptionEnable) {
            ((SubscriptionEnable) activity).addSubscription(subscription);
        }
    }

    /**
     * Same flow with product type 3 and the VIP product id. PayParams gets an empty album id
     * because no album is involved.
     */
    public static void launchVipPay(final String vipProductId, final Activity activity,
                                    int couponUnavailableType, SubscriptionEnable subscriptions, final PayResultListener listener) {
        Subscription subscription = UserManager.Holder.getInstance()
                .getCredentials()
                .flatMap(new Func1<Credentials, Observable<PayResponse>>() {
                    @Override
                    public Observable<PayResponse> call(Credentials credentials) {
                        return createPayObservable(credentials);
                    }

                    private Observable<PayResponse> createPayObservable(Credentials credentials) {
                        if (credentials.refreshToken != null) {
                            return ApiHolder.Api.getPayService().payByH5(
                                    null,
                                    3,
                                    null,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    3,
                                    vipProductId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        } else {
                            String token = UserCache.getInstance().getAccessTokenCache().getRefreshToken().replaceFirst("______", "");
                            String postData = String.format("1&_token=%s&%s",
                                    UserCache.getAccessTokenString(),
                                    token);
                            return ApiHolder.Api.getPayService().payByH5(
                                    postData,
                                    1, credentials.accessToken,
                                    credentials.refreshToken,
                                    credentials.userId,
                                    3,
                                    vipProductId,
                                    PAY_SUCCESS_REDIRECT_URL,
                                    PAY_FAILURE_REDIRECT_URL,
                                    isH5PayUnavailable()
                            );
                        }
                    }
                })
                .subscribeOnMainUI(new CommonObserver<PayResponse>() {
                    @Override
                    public void onNext(PayResponse data) {
                        handlePayResult(data);
                    }

                    @Override
                    public void onError(String message) {
                        listener.onFailure();
                    }

                    public void handlePayResult(PayResponse payResponse) {
                        if (PAY_FAILURE_REDIRECT_URL.equalsIgnoreCase(payResponse.url)) {
                            listener.onFailure();
                            return;
                        }

                        PayWebController.PayParams params = new PayWebController.PayParams(payResponse.payInfo, "confirmPayVIP_", vipProductId, "");
                        WebViewActivity.start(activity, payResponse.url, "支付", params, PayWebController.class);
                        listener.onSuccess();
                    }
                });

        if (subscriptions != null) {
            subscriptions.addSubscription(subscription);
        } else if (activity instanceof SubscriptionEnable) {
            ((SubscriptionEnable) activity).addSubscription(subscription);
        }
    }

    /**
     * onSuccess fires once the payment page has been opened. onFailure fires on request errors or
     * when the server returns the failure URL.
     */
    public interface PayResultListener {

        void onSuccess();

        void onFailure();
    }
}
