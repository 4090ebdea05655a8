/*
 * Shows the skill store and sends payment links through the Alipay SDK. A boolean in the app's
 * shared preferences, stored under the package name, tells the parent whether this is the first
 * load, and disableFirstLoad clears it for good. The store's client drops non-http links and asks
 * PayTask whether a url is a payment, loading it in place if not. When the payment finishes, the
 * page goes to the merchant's return url or back one page.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.dca.DcaSdk;
import com.quavador.dca.log.Log;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.alipay.sdk.app.H5PayCallback;

/**
 * 技能商店界面
 */
public class SkillStoreFragment extends WebViewFragment {

    /**
     * 技能商店
     */
    public static SkillStoreFragment newInstance(WebViewParam webViewParam) {
        SkillStoreFragment skillStoreF = new SkillStoreFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", webViewParam);
        skillStoreF.setArguments(args);
        return skillStoreF;
    }

    @Override
    protected boolean isFirstLoadFlag() {
        // The flag defaults to true when the key is absent, so a fresh install counts as a first
        // load.
        boolean isFirstLoad = DcaSdk.getContext().getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("dca_skill_store_first", true);
        Log.i("SkillStoreFragment", "isFirstLoad : " + isFirstLoad);
        return isFirstLoad;
    }

    @Override
    protected void disableFirstLoad() {
        Log.i("SkillStoreFragment", "disableFirstLoadFlag");
        SharedPreferences.Editor editor = DcaSdk.getContext()
                .getSharedPreferences(DcaSdk.getContext().getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean("dca_skill_store_first", false);
        // commit writes synchronously, so the flag is stored before the method returns.
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The client is set before loadPage, so the first navigation already goes through the
        // payment check.
        webView.setWebViewClient(new SkillStoreCustomWebviewClient(getActivity()));
        loadPage(param.getWebType());


        return rootView;
    }

    class SkillStoreCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillStoreCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Log.d("SkillStoreFragment", "shouldOverrideUrlLoading url : " + url);

            // Links meant to open other apps are consumed and dropped here, instead of being
            // handed to the system as the base client does.
            if (!url.startsWith("http") && !url.startsWith("https")) { //过滤掉那些唤起其他APP的操作
                return true;
            }

            // payInterceptorWithUrl returns true when the SDK takes the url as a payment. The
            // result then comes later through the callback, whose navigation is posted to the UI
            // thread.
            boolean isIntercepted = new PayTask(getActivity()).payInterceptorWithUrl(url, false, new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel payResult) {
                    String returnUrl = payResult.getReturnUrl();
                    final String resultCode = payResult.getResultCode();
                    Log.d("SkillStoreFragment", "pay ReturnUrl : " + returnUrl);
                    Log.d("SkillStoreFragment", "pay resultCode : " + resultCode);
                    // A non-empty return url is opened. Without one, any result code other than
                    // "9000" goes back one page, while "9000" leaves the page as it is.
                    if (!TextUtils.isEmpty(returnUrl)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(returnUrl);
                            }
                        });
                    } else {
                        if (!resultCode.equals("9000")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.goBack();
                                }
                            });
                        }

                    }
                }
            });

            Log.d("SkillStoreFragment", "shouldOverrideUrlLoading isIntercepted : " + isIntercepted);
            // Urls that are not payments are loaded directly. The method returns true in every
            // case past this point, so the WebView does no default load of its own here.
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;
        }
    }

}
