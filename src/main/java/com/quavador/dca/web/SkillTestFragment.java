/*
 * Hosts the skill test page and handles account linking from inside it. The page reports its skill
 * version through a script bridge named "smartHome", and that value goes out as a header when an
 * account-link url is requested. Such urls are taken out of the WebView: they are fetched with
 * OkHttp using the user id, token and product id, and session cookies are cleared. On a 200 reply
 * the test page is reloaded through the handler. goBack skips history entries that repeat the
 * current url and stops at the test page's root.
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
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class SkillTestFragment extends WebViewFragment {

    /**
     * This stays empty until the page calls setSkillVersion, and an empty value is still sent as a
     * header.
     */
    private String skillVersion = "";

    /**
     * Only the latest request is held, so each openInBrowser call replaces it.
     */
    private Call currentCall;
    public final static String ACCOUNT_LINK_URL = "https://cgw.duiopen.com/account-link/v1/";

    /**
     * 以 http 请求指定的地址，成功后重新加载技能测试页面
     *
     * @param url 要访问的地址
     */
    private void openInBrowser(String url) {
        Log.d("SkillTestFragment", "url : " + url);
        Log.d("SkillTestFragment", "userId : " + userId);
        // userId + "" turns a null id into the text "null" instead of passing null to addHeader.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader("X-Quavador-Userid", userId + "")
                .addHeader("X-Quavador-SkillVer", skillVersion)
                .addHeader("Authorization", AccountManager.getInstance().getAccessToken())
                .addHeader("X-Quavador-Productid", productId);
        currentCall = DcaSdk.getHttpClient().newCall(builder.build());
        // enqueue runs these callbacks on OkHttp worker threads, so UI work is posted to handler.
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("SkillTestFragment", "error " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(webView.getContext(), "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("SkillTestFragment", "onResponse " + response);
                if (response.isSuccessful()) {
                    Log.d("SkillTestFragment", "获取数据成功了");
                    int code = response.code();
                    Log.d("SkillTestFragment", "response.code()==" + code);

                    // string() reads the whole body and closes it, which releases the connection.
                    // Here it is used only for logging.
                    Log.d("SkillTestFragment", "body : " + response.body().string());
                    // isSuccessful covers codes 200 to 299, but only exactly 200 triggers the
                    // reload. A 204, for example, is only logged.
                    if (code == 200) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadPage(WebType.SKILL_TEST);
                            }
                        });
                    }
                } else {
                    Log.d("SkillTestFragment", "body : " + response.body().string());
                }
            }
        });
    }

    // 清除会话 cookie
    private void goBackInWebView() {
        // createInstance must come before getInstance. removeSessionCookie then drops the cookies
        // that have no expiry date.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }

    public static SkillTestFragment newInstance(WebViewParam param) {
        SkillTestFragment skillTestFragment = new SkillTestFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        skillTestFragment.setArguments(args);
        return skillTestFragment;
    }

    @Override
    public boolean goBack() { //处理后退逻辑
        String url = webView.getUrl();
        Log.i("SkillTestFragment", "goBack url : " + url);
        // A null url or the no-service page returns false, leaving back handling to the caller.
        if (url == null || url.equals(CustomWebview.NO_SERVICE_URL)) {
            Log.i("SkillTestFragment", "return false");
            return false;
        }
        final WebBackForwardList copyBackForwardList = webView.copyBackForwardList(); // 获取webview历史记录
        Log.d("SkillTestFragment", "history size : " + copyBackForwardList.getSize());


        String currentUrl = webView.getUrl();
        Log.d("SkillTestFragment", "currentUrl : " + currentUrl);
        // The test page's root url ends with "/smartHome/skillTest", and from there back is left
        // to the caller.
        if (currentUrl.endsWith("/smartHome/skillTest")) {
            Log.d("SkillTestFragment", "first page, return false");
            return false;
        } else { // 后退到第一个与当前地址不同的历史记录
            // Steps back one entry at a time while history allows it. Example: with history [root,
            // A, A], current index 2 and current url A, offset -1 gives A, which is the same, so
            // the loop goes on. Offset -2 gives root, so goBackOrForward(-2) jumps straight there.
            for (int offset = -1; webView.canGoBackOrForward(offset); offset--) {
                int currentIndex = copyBackForwardList.getCurrentIndex();
                Log.d("SkillTestFragment", "currentIndex : " + currentIndex);
                WebHistoryItem lastHistory = copyBackForwardList.getItemAtIndex(currentIndex + offset); //获取历史记录
                String lastUrl = lastHistory.getUrl();
                Log.d("SkillTestFragment", "lastUrl : " + lastUrl);

                if (!currentUrl.equals(lastUrl)) {
                    webView.goBackOrForward(offset);
                    return true;
                }
            }
        }
        // This is reached when there is no earlier entry, or when every earlier entry has the
        // current url.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));
        // The bridge is added before loadPage, because a WebView exposes a newly added interface
        // only to pages loaded after it.
        webView.addJavascriptInterface(new JsToAndroid(), "smartHome");

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) { // 检测是登录过
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadPage(param.getWebType());
        }
        return rootView;
    }

    class JsToAndroid {

        @JavascriptInterface
        public void setSkillVersion(String skillVersion) {
            Log.d("SkillTestFragment", "skillVersion :  " + skillVersion);
            SkillTestFragment.this.skillVersion = skillVersion;
        }

    }

    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
            // Both buttons call cancel, so the page is refused whichever one is pressed, and the
            // dialog only names the primary error. Error codes not listed keep the generic
            // message.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = "SSL Certificate error.";
            switch (sslError.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " The page will not be loaded.";

            builder.setTitle("SSL Certificate Error");
            builder.setMessage(message);
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("SkillTestFragment", "shouldOverrideUrlLoading : " + url);
            // Account-link urls are fetched outside the WebView, and the WebView stays on its
            // page. Session cookies are cleared right after the request is queued, without waiting
            // for the reply.
            if (url.startsWith(ACCOUNT_LINK_URL)) { // 授权链接
                openInBrowser(url);
                goBackInWebView();
                return true;
            } else if (currentUrl.startsWith(url)) {
                webView.loadUrl(currentUrl);
                return true;
            } else {
                // Other urls fall through to the base client, which hands links that do not start
                // with http to the system.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
