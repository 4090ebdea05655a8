/*
 * Full-screen dialog hosting a WebView for paying through a web page. Its WebViewClient intercepts
 * every navigation. In mode 1 it hands each http(s) URL to the listener's onUrl without loading
 * it. In any other mode it offers the URL to the Alipay SDK, whose result is reported as onSuccess
 * or onFailure. Callers create the dialog, set the listener, then load the payment page into
 * getWebView().
 */
package com.quavador.dca.skill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavador.dca.log.Log;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.alipay.sdk.app.H5PayCallback;

/**
 * @desc: web pay dialog
 */
public class WebPayDialog extends Dialog {
    private static final String TAG = "WebViewDialog";
    WebView webView;
    private PayCallback listener;
    /**
     * Only the value 1 switches to URL capture; any other value takes the payment path.
     */
    private int mode = 0;// 0: alipay  1:qr_code
    private Activity activity;

    public WebPayDialog(int mode, Activity activity, Context context, String url) {
        super(context);
        this.activity = activity;
        this.mode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(context);
        webView.loadUrl(url);
        webView.setWebViewClient(new PayWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        setContentView(webView);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Must be set before any page navigates, because the client calls the listener without a null
     * check.
     */
    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first. Only with no history does it fall back to the
        // dialog's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url : " + url);
            // Schemes not starting with http are dropped: returning true keeps the WebView from
            // loading them, and nothing else happens.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            if (mode == 1) {
                listener.onUrl(url);
                return true;
            }
            PayTask payInterceptor = new PayTask(activity);
            // The SDK decides whether the URL belongs to a payment it handles. When it does, the
            // outcome arrives later in onPayResult.
            boolean isIntercepted = payInterceptor.payInterceptorWithUrl(url, false, new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel payResult) {
                    String returnUrl = payResult.getReturnUrl();
                    String resultCode = payResult.getResultCode();
                    Log.d(TAG, "pay ReturnUrl : " + returnUrl);
                    Log.d(TAG, "pay resultCode : " + resultCode);
                    // Only the result code "9000" counts as success. Every other code is passed as
                    // the failure message.
                    if (resultCode.equals("9000")) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(resultCode);
                    }
                }
            });
            Log.d(TAG, "shouldOverrideUrlLoading isIntercepted : " + isIntercepted);
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            // True is returned on every path, so the WebView never navigates by itself. URLs the
            // SDK does not take are loaded explicitly above.
            return true;
        }
    }

    public interface PayCallback {
        void onSuccess();

        void onFailure(String msg);

        void onUrl(String url);
    }
}
