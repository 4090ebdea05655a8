/*
 * Hosts the smart home device web pages in the inherited WebView and bridges them to native code.
 * On view creation it installs its own WebView client and a JavaScript bridge, then loads the page
 * for the configured web type, but only when a user id and a product id are present. Through the
 * bridge the page reports whether third-party devices exist and reports its skill version. That
 * version is later sent as a header when an account-link URL is intercepted and fetched natively,
 * and a 200 reply reloads the device list. Back navigation skips history entries that repeat the
 * current URL.
 */
package com.quavador.dca.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.HttpConstants;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 智能家居设备
 */
public class SmartHomeDeviceFragment extends WebViewFragment {
    private static final String TAG = "SmartHomeDeviceFragment";
    /**
     * Holds the last account-link request handed to the shared HTTP client; each interception
     * replaces it.
     */
    private Call currentCall;
    /**
     * Set by the page through setSkillVersion and sent as a request header; it stays empty until
     * the page reports it, so earlier requests carry an empty header value.
     */
    private String skillVersion = "";
    /**
     * Navigations whose URL starts with this prefix never load in the WebView;
     * shouldOverrideUrlLoading fetches them natively instead.
     */
    public static final String ACCOUNT_LINK_URL = "https://cgw.voice-platform.example/account-link/v1/";


    /**
     * Listener contract for hosts that also want the page's device-presence flag; the bridge calls
     * it only when the inherited listener implements this interface, so other listeners simply
     * miss the callback.
     */
    public interface SmartHomeDeviceFragmentListener extends WebViewFragmentListener {
        void onHasDevice(boolean hasDevice);
    }



    /**
     * Fetches the given URL with the user id, skill version, access token and product id as
     * headers, instead of letting the WebView load it. OkHttp runs both callbacks off the main
     * thread, so all UI work is posted through the inherited handler. A null userId is sent as the
     * text "null" because of the string concatenation.
     */
    private void openInBrowser(String url) {
        Log.d(TAG, "url : " + url);
        Log.d(TAG,"userId : " + userId);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", userId+"")
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid",productId)
                .build();
        // The call is enqueued rather than executed, so this method returns at once and the result
        // arrives in the callback.
        currentCall = DcaSdk.getHttpClient().newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "error " + e.getMessage());
                // Toasts need the main thread, so the failure message is posted instead of shown
                // from the network thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(webView.getContext(), "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e(TAG, "onResponse " + response);
                if (response.isSuccessful()) {
                    Log.d(TAG, "获取数据成功了");
                    int code = response.code();
                    Log.d(TAG, "response.code()==" + code);
                    // Reading the body consumes it, and it can be read only once, so here it is
                    // logged and otherwise unused.
                    Log.d(TAG, "body : " + response.body().string());

                    // isSuccessful also accepts other 2xx codes such as 204; those are logged but
                    // do not reload the page.
                    if (code == 200) {
                        //http status code == 200
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Reloads the device list so that it reflects the account link
                                // that was just completed.
                                loadPage(WebType.SMARTHOME_DEVICE_LIST);
                            }
                        });

                    }
                } else {
                    Log.d(TAG, "body : " + response.body().string());
                }
            }
        });
    }

    /**
     * Exposed to page JavaScript under the name smartHome; WebView calls its annotated methods on
     * a background thread, not on the main thread.
     */
    class JsToAndroid {
        /**
         * 是否存在第三方设备
         * @param hasDevice
         */
        @JavascriptInterface
        public void setHasDevice(final boolean hasDevice) {
            // The listener is invoked through the handler rather than on the JavaScript thread.
            Log.d(TAG, "setHasDevice :  " + hasDevice);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener instanceof SmartHomeDeviceFragmentListener) {
                        ((SmartHomeDeviceFragmentListener) listener).onHasDevice(hasDevice);
                    }
                }
            });
        }




        @JavascriptInterface
        public void setSkillVersion(String skillVersion) {
            Log.d(TAG, "skillVersion :  " + skillVersion);
            // Stored without posting, so the value only affects account-link requests built after
            // this call.
            SmartHomeDeviceFragment.this.skillVersion = skillVersion;
        }
    }

    /**
     * WebView client that adds error forwarding, an SSL error dialog and interception of
     * account-link and history URLs on top of the inherited client.
     */
    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient{

        public SkillCustomWebviewClient(Context c) {
            super(c);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "onReceivedError : " + errorCode + " " + description);
            // The superclass handles the error first; the listener then receives the same code and
            // description, and is skipped when none is set.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(listener != null) {
                listener.onError(errorCode, description);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
            // Builds the message from the primary SSL error; any code outside the four handled
            // cases keeps the generic text.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String msg = "SSL Certificate error.";
            switch (sslError.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    msg = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    msg = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    msg = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    msg = "The certificate is not yet valid.";
                    break;
            }
            msg += " The page will not be loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(msg);
            // Both buttons cancel the handler, so the page stays unloaded whichever one is
            // pressed, as the dialog text says.
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    sslErrorHandler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);


            // Account-link URLs are fetched natively with auth headers; returning true stops the
            // WebView from loading them itself.
            if (url.startsWith(ACCOUNT_LINK_URL)) {
                //认证链接
                openInBrowser(url);
                // Runs right after the request is enqueued, so cookies are removed while the fetch
                // may still be in flight.
                goBackInWebView();
                return true;
            } else if(currentUrl.startsWith(url)) {
                //webview history 上一个url
                webView.loadUrl(currentUrl);
                // Reached when the requested URL is a prefix of the inherited currentUrl, for
                // example a request for .../skillList while currentUrl is .../skillList?id=1; the
                // full current URL is loaded and the original navigation is cancelled.
                return true;
            }

            // Every other URL falls through to the inherited client's handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }


    /**
     * Starts a cookie sync and removes every cookie in the process-wide CookieManager, so later
     * WebView loads start without stored cookies. createInstance must run before getInstance,
     * which otherwise throws.
     */
    private void goBackInWebView() {
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Stores the parameters in the fragment arguments under the key webViewParam, so they survive
     * when the framework re-creates the fragment.
     */
    public static SmartHomeDeviceFragment newInstance(WebViewParam webViewParam) {
        SmartHomeDeviceFragment fragment = new SmartHomeDeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", webViewParam);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns true when it moved the WebView back, and false when the host should handle back
     * itself.
     */
    @Override
    public boolean goBack() {
        WebBackForwardList history = webView.copyBackForwardList();
        Log.d(TAG, "history size : " + history.getSize());
        String currentUrl = webView.getUrl();
        Log.d(TAG, "currentUrl is " + currentUrl);

        // A null URL, the smart home root and the no-service page count as the first page; this
        // check also comes before the loop, which calls equals on currentUrl.
        if (currentUrl == null || currentUrl.endsWith("/smartHome")
                || currentUrl.equals("file:///android_asset/dca/noService.html")) {
            Log.d(TAG, "first page , return false");
            return false;
        }

        int currentIndex ;
        int backIndex = -1;

        // Walks back one entry at a time and stops at the first entry whose URL differs from the
        // current one. Example: history A, B, B at index 2 on B; offset -1 finds B, offset -2
        // finds A, so the WebView goes back two steps.
        while (webView.canGoBackOrForward(backIndex)) {
            currentIndex = history.getCurrentIndex();
            Log.d(TAG, "currentIndex : " + currentIndex);
            String lastUrl = history.getItemAtIndex(currentIndex + backIndex).getUrl();
            Log.d(TAG, "lastUrl : " + lastUrl);
            if(!currentUrl.equals(lastUrl)) {
                webView.goBackOrForward(backIndex);
                return true;
            }
            backIndex--;
        }

        // Either there is no history or every earlier entry repeats the current URL.
        return false;
    }

    /**
     * Fills the skill page URL template and loads it directly. The user, product and device ids
     * replace their placeholders only when non-empty, so otherwise the placeholder text stays in
     * the URL; product version and alias key are always substituted.
     */
    public void jumpToSmartHomeSkillPage() {
        String url = HttpConstants.SMART_HOME_SKILL_URL;
        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }
        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }
        if (!TextUtils.isEmpty(param.getDeviceId())) {
            url = url.replace("%deviceId%", param.getDeviceId());
        }
        url = url.replace("%productVersion%", productVersion);

        url = url.replace("%aliasKey%", aliasKey);

        Log.d(TAG, "load url : " + url);
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);


        // The client and the bridge are installed before the first load, so the first page already
        // has the smartHome object and URL interception.
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");

        // Without a user id or product id nothing is loaded, and only a login prompt is shown.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadPage(param.getWebType());
        }
        return root;
    }


}
