/*
 * Drives a web cashier page inside a WebView activity, then confirms the purchase with the server.
 * The page is opened with a POST of the caller's form data. When the page navigates to the
 * verify-pay address, or the user presses back, control moves to a PayTask chosen by the purchase
 * type. The page can also close the activity through the bridged method. The task runs a
 * type-specific status query, spaced at least 2 seconds apart and only while the activity is
 * resumed, and ends in either successAction or failAction. The tasks read the outer payParams and
 * subscriptions, so onCreate must run before any task is built.
 */
package com.jaltalor.platform.album.presenter.purchase;

import android.app.Activity;
import android.os.Handler;
import android.util.LongSparseArray;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.sdk.event.EventTracker;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.RxMessage;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;
import com.jaltalor.rxcore.functions.Func1;

/**
 * 网页支付结果回调.
 */
public class PayWebController extends WebViewActivity.Delegate {
    /**
     * Read from the launching activity in onCreate. type selects the PayTask and, joined with
     * extra, forms the tracking payload.
     */
    private PayParams payParams;
    /**
     * Shared with the task queries so their requests can be dropped together in onDestroy.
     */
    private SimpleSubscriptionEnable subscriptions;
    private PayTask payTask;
    /**
     * Event 7 carries type and extra concatenated, e.g. type "confirmPayVIP_" with extra "12"
     * gives "confirmPayVIP_12". The activity then finishes with RESULT_OK.
     */
    private Runnable successAction = new Runnable() {
        @Override
        public void run() {
            EventTracker.getInstance().post(7, new RxMessage(0, payParams.type + payParams.extra));
            ToastUtils.showToast("购买成功！");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    };
    /**
     * Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private Runnable failAction = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    @Override
    public void onCreate(WebViewActivity base, WebView webView) {
        super.onCreate(base, webView);
        // Exposes PaymentJsBridge to page scripts under the name "app".
        webView.addJavascriptInterface(new PaymentJsBridge(), "app");
        subscriptions = new SimpleSubscriptionEnable();
        // payParams must be set before createPayTask, which switches on its type.
        payParams = base.getParams(PayParams.class);
        payTask = createPayTask();
    }

    @Override
    public void loadUrl() {
        // The page is opened by POST with postData as the body, encoded with the platform default
        // charset, rather than by a plain GET of url.
        webView.postUrl(url, payParams.postData.getBytes());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Reaching the verify-pay address swallows that load and starts a status check instead.
        // The comparison ignores case but needs the whole address, fragment included.
        if ("http://api.ximalaya.com/ximalayaos-home-h5-view-project/cashierDesk/pay#/verify-pay".equalsIgnoreCase(url)) {
            // With a count of 1 the first poll fires at once, because lastCallTime starts at 0. So
            // a single failed query already runs failAction.
            payTask.start(1);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are dropped first. stop() then clears started, so late results are
        // ignored and any deferred poll is removed.
        subscriptions.removeSubscription();
        payTask.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the page before a confirmed success still triggers one server check, so a
        // payment completed before backing out is detected.
        if (!payTask.succeeded)
            payTask.start(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-arms a poll that was skipped while paused; see PayTask.setResumed.
        payTask.setResumed(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, pollResult returns early, so no query is sent in the background.
        payTask.setResumed(false);
    }

    /**
     * Unknown types get DefaultPayTask, whose query never reports a result.
     */
    private PayTask createPayTask() {
        switch (payParams.type) {
            case "confirmPayAlbum_":
                return new AlbumPayTask(successAction, failAction);
            case "confirmPayTrack_":
                return new TrackPayTask(successAction, failAction);
            case "confirmPayVIP_":
                return new VipPayTask(successAction, failAction);
            default:
                return new DefaultPayTask(successAction, failAction);
        }
    }

    /**
     * productId is read only by the album and track tasks. extra only feeds the tracking payload.
     */
    public static class PayParams {
        public String postData;
        public String type;
        public String productId;
        public String extra;

        public PayParams(String postData, String type, String productId, String extra) {
            this.postData = postData;
            this.type = type;
            this.productId = productId;
            this.extra = extra;
        }
    }

    /**
     * A polling cycle: start arms it, resumed gates it, each query spends one retry, and onResult
     * either succeeds, polls again while retries remain, or runs failAction. The Handler binds to
     * the looper of the thread that builds the task.
     */
    public abstract static class PayTask {
        protected boolean started = false;
        private Handler handler = new Handler();
        private int retryCount;
        private boolean resumed = false;
        /**
         * Time of the last query in milliseconds. It starts at 0, so the first poll never waits.
         */
        private long lastCallTime;
        /**
         * Set only on a confirmed success, and read by onBackPressed to skip a repeat check.
         */
        private boolean succeeded = false;
        protected Runnable successAction;
        protected Runnable failAction;

        public PayTask(Runnable successAction, Runnable failAction) {
            this.successAction = successAction;
            this.failAction = failAction;
        }

        /**
         * Overwrites any remaining count, so a second start resets the retries rather than adding
         * to them.
         */
        public void start(int retryCount) {
            this.retryCount = retryCount;
            started = true;
            pollResult();
        }

        public void setResumed(boolean resumed) {
            this.resumed = resumed;
            Logger.debugValues("PayClient", "setResume()", resumed, started, retryCount);
            // Polls only if a run is armed with retries left. For example, after start(1) while
            // paused, pollResult returns early and the first query is sent from here on resume.
            if (this.resumed && started && retryCount > 0)
                pollResult();
        }

        public void stop() {
            started = false;
            resumed = false;
            // A null token removes every pending runnable and message of this handler, including a
            // deferred poll.
            handler.removeCallbacksAndMessages(null);
        }

        protected void onResult(boolean isSuccess) {
            // Results that arrive after stop() are dropped.
            if (!started)
                return;

            if (isSuccess) {
                succeeded = true;
                successAction.run();
            } else {
                // retryCount is decremented before each query. So start(2) allows two queries:
                // after the second failure the count is 0 and failAction runs.
                if (retryCount <= 0)
                    failAction.run();
                else pollResult();
            }
        }

        private void pollResult() {
            if (!resumed)
                return;

            // Keeps at least 2000 ms between queries. A poll 500 ms after the last call is posted
            // with a 1500 ms delay. Both paths stamp lastCallTime and spend one retry before
            // querying.
            long duration = System.currentTimeMillis() - lastCallTime;
            Logger.debugValues("PayClient", "callResult()", retryCount, duration);
            if (duration > 2000) {
                lastCallTime = System.currentTimeMillis();
                retryCount--;
                query();
            } else
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastCallTime = System.currentTimeMillis();
                        retryCount--;
                        query();
                    }
                }, 2000 - duration);
        }

        /**
         * Implementations send one status request and report it through onResult. Spacing and
         * retries are handled here.
         */
        public abstract void query();
    }

    public static class DefaultPayTask extends PayTask {
        public DefaultPayTask(Runnable successAction, Runnable failAction) {
            super(successAction, failAction);
        }

        /**
         * Never calls onResult, so neither action is reached from this task.
         */
        @Override
        public void query() {
        }
    }

    public class AlbumPayTask extends PayTask {
        public AlbumPayTask(Runnable successAction, Runnable failAction) {
            super(successAction, failAction);
        }

        @Override
        public void query() {
            // The presenter's bought flag decides success directly. A load error counts as a
            // failed attempt and may be retried.
            new AlbumBoughtStatusPresenter(subscriptions, new AlbumBoughtStatusPresenter.StatusView() {
                @Override
                public void onStatusLoaded(boolean isBought, String isBoughtString) {
                    onResult(isBought);
                }

                @Override
                public void onStatusError(String isBoughtString) {
                    onResult(false);
                }
            }).loadBoughtStatus(payParams.productId);
        }
    }

    public class TrackPayTask extends PayTask {
        public TrackPayTask(Runnable successAction, Runnable failAction) {
            super(successAction, failAction);
        }

        @Override
        public void query() {
            Subscription subscription = AlbumBoughtStatusPresenter.loadTracksBoughtStatus(payParams.productId).subscribeOnMainUI(new CommonObserver<LongSparseArray<Boolean>>() {
                @Override
                public void onNext(LongSparseArray<Boolean> response) {
                    checkStatus(response);
                }

                @Override
                public void onError(String errorMsg) {
                    onResult(false);
                }

                public void checkStatus(LongSparseArray<Boolean> isBoughtArray) {
                    // Only the first entry is checked, and an empty array counts as not bought.
                    boolean isSuccess = isBoughtArray.size() > 0 && isBoughtArray.valueAt(0);
                    onResult(isSuccess);
                }
            });
            subscriptions.addSubscription(subscription);
        }
    }

    public class VipPayTask extends PayTask {
        /**
         * Snapshot of the cached profile taken when the task is built, used as the baseline for
         * the comparison.
         */
        private UserProfile profile = UserCache.getInstance().getProfile();

        public VipPayTask(Runnable successAction, Runnable failAction) {
            super(successAction, failAction);
        }

        @Override
        public void query() {
            // Fetches an access token with the true flag, then queries the profile with it. A
            // failure in either step ends in onError.
            Subscription subscription = UserManager.Holder.getInstance().fetchAccessToken(true).flatMap(new Func1<String, Observable<UserProfile>>() {
                @Override
                public Observable<UserProfile> call(String accessToken) {
                    return loadProfile(accessToken);
                }

                public Observable<UserProfile> loadProfile(String accessToken) {
                    return ApiHolder.service.getUserApi().queryProfile(accessToken);
                }
            }).subscribeOnMainUI(new CommonObserver<UserProfile>() {
                @Override
                public void onNext(UserProfile response) {
                    checkProfile(response);
                }

                @Override
                public void onError(String errorMsg) {
                    onResult(false);
                }

                public void checkProfile(UserProfile response) {
                    // Success means the membership changed: a missing baseline, a different isVip,
                    // or a different expiry all count. A cached non-VIP against a fresh VIP gives
                    // true; identical values give false and may lead to another retry.
                    if (null == profile || profile.isVip() != response.isVip() || profile.getVipExpiredAt() != response.getVipExpiredAt())
                        onResult(true);
                    else
                        onResult(false);
                }
            });
            subscriptions.addSubscription(subscription);
        }
    }

    public class PaymentJsBridge {
        @JavascriptInterface
        public void closePaymentVerifyPage() {
            activity.finish();
        }
    }
}
