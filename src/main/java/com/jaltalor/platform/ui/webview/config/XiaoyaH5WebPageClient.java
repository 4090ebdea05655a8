/*
 * Wraps another WebPageListener so that H5 pages and the app share login state in both directions.
 * On attach it injects a JsBridge named webViewModelHandler whose methods turn page calls into
 * WebActionListener callbacks; page login reads two localStorage entries and parses them into an
 * AccessToken and UserProfile. On page finish, LocalStorageWriter writes the app's cached login
 * into the same two entries and reloads, once until refresh clears its flag after an app-side
 * login. Other lifecycle calls pass straight to the delegate.
 */
package com.jaltalor.platform.ui.webview.config;

import android.os.Build;
import android.support.annotation.Keep;
import android.util.Log;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jaltalor.platform.common.cache.AccessToken;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserProfile;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.GsonHelper;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为兼容小雅H5页面
 */
public class XiaoyaH5WebPageClient implements WebPageListener {
    /**
     * Shared with the bridge so a login refresh resets the same written flag that onPageFinished
     * checks.
     */
    private final LocalStorageWriter storageWriter;
    private final WebPageListener delegate;
    private final WebActionListener actionListener;

    public XiaoyaH5WebPageClient(WebPageListener delegate, WebActionListener actionListener) {
        this.delegate = delegate;
        this.actionListener = actionListener;
        storageWriter = new LocalStorageWriter();
    }

    @Override
    public void onWebViewAttached(WebViewActivity activity, WebView webView) {
        // Without an action listener no bridge is injected, but storage writing on page finish
        // still happens.
        if (actionListener != null) {
            webView.addJavascriptInterface(new JsBridge(actionListener, webView, storageWriter),
                    "webViewModelHandler");
        }
        delegate.onWebViewAttached(activity, webView);
    }

    @Override
    public void onWebViewRelease() {
        delegate.onWebViewRelease();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        return delegate.shouldOverrideUrl(webView, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // writeStorage reloads the page, which finishes loading again; on that second pass the
        // written flag returns early, which stops an endless write and reload cycle.
        storageWriter.writeStorage(view);
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onWebViewPause() {
        delegate.onWebViewPause();
    }

    @Override
    public void onWebViewResume() {
        delegate.onWebViewResume();
    }

    @Override
    public void onFullscreenEnter() {
        delegate.onFullscreenEnter();
    }

    @Override
    public void onFullscreenExit() {
        delegate.onFullscreenExit();
    }

    /**
     * 以 webViewModelHandler 注入页面、供H5调用的JS接口
     */
    @SuppressWarnings("unused")
    public static class JsBridge {
        private final WebView webView;
        private final WebActionListener actions;
        private final LocalStorageWriter storageWriter;

        public JsBridge(WebActionListener subscriber, WebView webView, LocalStorageWriter storageWriter) {
            this.actions = subscriber;
            this.webView = webView;
            this.storageWriter = storageWriter;
        }


        /**
         * Bridge methods run on the WebView's JavaScript thread, so the storage read is posted to
         * the WebView's own thread before evaluateJavascript is called; the args are not read.
         */
        @JavascriptInterface
        public void xydm_sdk_login(String[] args) {
            Log.v("XiaoyaH5", "xydm_sdk_login()");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The two entries are joined with the six-underscore separator, and JavaScript
                    // turns a missing entry into the text null.
                    String func = "javascript:(function(){" +
                            "return " +
                            "window.localStorage.getItem('ximalayaAccessToken')" +
                            " + '______' + " +
                            "window.localStorage.getItem('ximalaya-access-token')" +
                            "})()";

                    webView.evaluateJavascript(func, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value == null || value.isEmpty()) {
                                Log.w("XiaoyaH5", "onReceiveValue() " + value);
                                return;
                            }
                            Log.v("XiaoyaH5", "onReceiveValue() " + value.length());
                            // evaluateJavascript delivers the result JSON-encoded, so the quoted
                            // string is decoded back to raw text before splitting.
                            value = new Gson().fromJson(value, String.class);
                            // For example "{a}______{b}" splits into two parts; any other count is
                            // logged and ignored.
                            String[] args = value.split("______");
                            if (args.length != 2) {
                                Log.w("XiaoyaH5", "onReceiveValue() args ");
                                return;
                            }
                            Pair<AccessToken, UserProfile> infoPair = parseTokens(args[0], args[1]);
                            if (infoPair == null) {
                                Log.w("XiaoyaH5", "onReceiveValue() infoPair ");
                            } else {
                                actions.onLoginSuccess(infoPair.first, infoPair.second);
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void xydm_sdk_logout() {
            Log.v("XiaoyaH5", "xydm_sdk_logout()");
            // Called directly on the bridge thread without posting, unlike login.
            actions.onLogout();
        }

        @JavascriptInterface
        public void xydm_sdk_login_pop(String[] args) {
            Log.v("XiaoyaH5", "xydm_sdk_login_pop()");
            // After an app-side login the cached token is rewritten into storage, the page
            // reloads, and the page's callback is invoked with update_user_info.
            actions.showLoginPop(new WebActionListener.LoginCallback() {
                @Override
                public void onLoginComplete() {
                    storageWriter.refresh(webView);
                    webView.loadUrl("javascript:window.webViewModelHandler.callback('update_user_info', '')");
                }
            });
        }

        @JavascriptInterface
        public void xydm_sdk_page_finish() {
            Log.v("XiaoyaH5", "xydm_sdk_page_finish()");
            actions.onPageFinish();
        }

        @JavascriptInterface
        public void xydm_sdk_jump_page(String args) {
            Log.v("XiaoyaH5", "xydm_sdk_jump_page()" + args);
            try {
                // Needs type, value and title; bad JSON or a missing key is logged and no jump
                // happens.
                JSONObject jsonObject = new JSONObject(args);
                int type = jsonObject.getInt("type");
                String value = jsonObject.getString("value");
                String title = jsonObject.getString("title");
                actions.onJumpPage(type, value, title);
            } catch (Exception e) {
                Log.w("XiaoyaH5", "xydm_sdk_jump_page()", e);
            }
        }

        @JavascriptInterface
        public void xydm_sdk_buy(String args) {
            Log.v("XiaoyaH5", "xydm_sdk_buy()" + args);
            try {
                // All six keys are required; the price is read as a double and narrowed, so 9.99
                // reaches onBuy as the float nearest 9.99.
                JSONObject object = new JSONObject(args);
                String pay_content = object.getString("pay_content");
                int item_type = object.getInt("item_type");
                int album_type = object.getInt("album_type");
                String pay_title = object.getString("pay_title");
                String pay_cover_url = object.getString("pay_cover_url");
                double pay_price = object.getDouble("pay_price");
                actions.onBuy(item_type, pay_content, album_type, pay_title, pay_cover_url, (float) pay_price);
            } catch (JSONException e) {
                Log.w("XiaoyaH5", "xydm_sdk_buy()", e);
            }
        }

        /**
         * @param infoJson  ximalayaAccessToken
         * @param tokenJson ximalaya-access-token
         * @return null if invalid
         */
        private Pair<AccessToken, UserProfile> parseTokens(String infoJson, String tokenJson) {
            // The ximalayaAccessToken entry wins when it has both token and userInfo; the other
            // entry then only contributes the refresh token, and it is used alone only when the
            // first is unusable.
            XmlyToken token2 = GsonHelper.fromJsonObject(infoJson, XmlyToken.class);
            XmlyToken1 token1 = GsonHelper.fromJsonObject(tokenJson, XmlyToken1.class);

            if (token2 != null && token2.token != null && token2.userInfo != null) {
                AccessToken token = new AccessToken();
                token.setAccessToken(token2.token.access_token);
                token.setUid(token2.token.uid);
                token.setScope(token2.token.scope);
                token.setExpiresIn(token2.token.expires_in);
                // Expiry counts expires_in from now, and the login time is the current clock.
                token.setExpiresFromNow(token.getExpiresIn());
                token.setLoginTime(System.currentTimeMillis());

                UserProfile profile = new UserProfile();
                profile.setId(DisplayUtils.toLong(token2.token.uid));
                profile.setNickname(token2.userInfo.nickname);
                profile.setAvatarUrl(token2.userInfo.avatar_url);
                profile.setVip(token2.userInfo.is_vip);
                profile.setVipExpiredAt(token2.userInfo.vip_expired_at);
                profile.setKind(token2.userInfo.kind);
                profile.setVerified(token2.userInfo.is_verified);

                if (token1 != null && token1.token != null && token1.userInfo != null) {
                    // The refresh token is stored behind the separator prefix; toH5UserInfo writes
                    // back only tokens carrying that prefix, stripped, and an empty string
                    // otherwise.
                    token.setRefreshToken("______" + token1.userInfo.token);
                }

                return new Pair<>(token, profile);
            } else if (token1 != null && token1.token != null && token1.userInfo != null) {
                // 如果只有ximalaya-access-token。
                AccessToken token = new AccessToken();
                token.setAccessToken(token1.token.access_token);
                token.setRefreshToken("______" + token1.userInfo.token);
                token.setUid(token1.token.uid);
                token.setScope(token1.token.scope);
                token.setExpiresIn(token1.token.expires_in);
                token.setExpiresFromNow(token.getExpiresIn());
                token.setLoginTime(System.currentTimeMillis());

                UserProfile profile = new UserProfile();
                profile.setId(DisplayUtils.toLong(token1.token.uid));
                profile.setNickname(token1.userInfo.nickname);
                // This form has no VIP or kind fields, so those stay at the profile's defaults and
                // the avatar comes from largeLogo.
                profile.setAvatarUrl(token1.userInfo.largeLogo);
                profile.setVerified(token1.userInfo.verified);

                return new Pair<>(token, profile);
            } else {
                return null;
            }
        }
    }

    @Keep
    public static class XmlyToken {
        public H5Token token;
        public H5Profile userInfo;
    }

    @Keep
    public static class XmlyToken1 {
        public H5Token token;
        public H5UserInfo userInfo;
    }

    @Keep
    public static class H5Token {
        public String access_token;
        public long expires_in;
        public String scope;
        public String uid;
    }

    /**
     * The private fields are filled by LocalStorageWriter through nested-class access and read by
     * parseTokens.
     */
    @Keep
    public static class H5Profile {
        private String kind;
        private long vip_expired_at;
        private String nickname;
        private String avatar_url;
        private long id;
        private boolean is_vip;
        private boolean is_verified;
    }

    @Keep
    public static class H5UserInfo {
        private boolean isFirst;
        private int ret;
        private String nickname;
        private String mPhone;
        private String smallLogo;
        private boolean setPwd;
        private boolean verified;
        private long uid;
        private boolean success;
        private String msg;
        private String middleLogo;
        private String largeLogo;
        private boolean isVEmail;
        private long realUid;
        private boolean gotoBindMPhone;
        private String token;
        private int loginFromId;
        private boolean gotoValidateMobile;
    }

    public static class LocalStorageWriter {
        /**
         * Set once storage has been written; writeStorage skips while it is true and only refresh
         * clears it.
         */
        private boolean written = false;

        public void refresh(WebView webView) {
            written = false;
            writeStorage(webView);
        }

        /**
         * 将SDK中的登录信息写入H5的localStorage并重新加载页面
         */
        public void writeStorage(WebView webView) {
            if (written) return;
            written = true;
            AccessToken token = UserCache.getInstance().getAccessTokenCache();
            UserProfile userInfo = UserCache.getInstance().getProfile();
            String xima, xima2;
            xima = toXmlyTokenJson(token, userInfo);
            xima2 = toXmlyToken1Json(token, userInfo);
            // Both values exist only when a token and a profile are cached; otherwise both entries
            // are removed, and the extra text argument is ignored by removeItem.
            boolean sync = xima != null && xima2 != null;
            Log.v("XiaoyaH5", "write(1) " + (xima != null));
            Log.v("XiaoyaH5", "write(2) " + (xima2 != null));
            final String localStorageSetItem = "window.localStorage." + (sync ? "setItem" : "removeItem") + "('%s','%s');";
            final String SCRIPT = "javascript:(function(){ var localStorage = window.localStorage; localStorage." + (sync ? "setItem" : "removeItem") + "('%s','%s')})()";
            // API 19 and above run the statements through evaluateJavascript; older versions load
            // them as javascript: URLs wrapped in a function.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(String.format(localStorageSetItem, "ximalayaAccessToken", xima), null);
                webView.evaluateJavascript(String.format(localStorageSetItem, "ximalaya-access-token", xima2), null);
            } else {
                webView.loadUrl(String.format(SCRIPT, "ximalayaAccessToken", xima));
                webView.loadUrl(String.format(SCRIPT, "ximalaya-access-token", xima2));
            }
            // The reload lets the page start with the new storage; its next finish is stopped by
            // the written flag.
            webView.reload();
        }

        private String toXmlyTokenJson(AccessToken token, UserProfile userInfo) {
            // Returns null when either the token or the profile is missing, which turns the write
            // into a removal.
            if (token == null || userInfo == null) return null;
            XmlyToken ximaToken = new XmlyToken();
            ximaToken.token = toH5Token(token);
            ximaToken.userInfo = toH5Profile(userInfo);
            return new Gson().toJson(ximaToken);
        }

        private String toXmlyToken1Json(AccessToken token, UserProfile userInfo) {
            if (token == null || userInfo == null) return null;
            XmlyToken1 xima2Token = new XmlyToken1();
            xima2Token.token = toH5Token(token);
            xima2Token.userInfo = toH5UserInfo(token, userInfo);
            return new Gson().toJson(xima2Token);
        }

        private H5Token toH5Token(AccessToken accessToken) {
            H5Token token = new H5Token();
            token.access_token = accessToken.getAccessToken();
            token.expires_in = accessToken.getExpiresIn();
            token.scope = accessToken.getScope();
            token.uid = accessToken.getUid();
            return token;
        }

        private H5Profile toH5Profile(UserProfile profile) {
            H5Profile profile1 = new H5Profile();
            profile1.avatar_url = profile.getAvatarUrl();
            profile1.id = profile.getId();
            profile1.is_verified = profile.isVerified();
            profile1.is_vip = profile.isVip();
            profile1.kind = profile.getKind();
            profile1.nickname = profile.getNickname();
            profile1.vip_expired_at = profile.getVipExpiredAt();
            return profile1;
        }

        private H5UserInfo toH5UserInfo(AccessToken accessToken, UserProfile profile) {
            H5UserInfo info = new H5UserInfo();
            // The remaining fields get fixed values; every logo size uses the one avatar URL.
            info.ret = 0;
            info.gotoBindMPhone = false;
            info.verified = false;
            info.smallLogo = profile.getAvatarUrl();
            info.largeLogo = profile.getAvatarUrl();
            String refreshToken = accessToken.getRefreshToken();
            // For example "______abc" becomes "abc", while a token without the prefix is written
            // as an empty string.
            if (refreshToken.startsWith("______")) {
                info.token = refreshToken.replaceFirst("______", "");
            } else {
                info.token = "";
            }
            info.isFirst = false;
            info.uid = profile.getId();
            info.success = true;
            info.isVEmail = false;
            info.nickname = profile.getNickname();
            info.mPhone = "";
            info.setPwd = true;
            info.middleLogo = profile.getAvatarUrl();
            info.realUid = profile.getId();
            info.loginFromId = 0;
            info.gotoValidateMobile = false;
            return info;
        }
    }
}
