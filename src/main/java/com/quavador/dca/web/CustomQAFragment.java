/*
 * Shows the page for the parameter's web type in the base fragment's web view and forwards page
 * events to the listener: titles go to onTitleChange, and load errors go to onError. It loads
 * nothing until a user id is present. Once the page is shown, gotoCreatePage can switch the same
 * web view to the create page.
 */
package com.quavador.dca.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.quavador.dca.HttpConstants;
import com.quavador.dca.log.Log;

public class CustomQAFragment extends WebViewFragment {

    public static CustomQAFragment newInstance(WebViewParam param) {
        CustomQAFragment customQAFragment = new CustomQAFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        customQAFragment.setArguments(args);
        return customQAFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                listener.onTitleChange(title);
            }
        });
        // This replaces the default client that CustomWebview installs, but it keeps the spinner,
        // the no-service page and the system handoff of links by calling up to the parent.
        webView.setWebViewClient(new SkillCustomWebviewClient(getActivity()));

        // Without a user id, only a toast is shown and the view stays blank.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadPage(param.getWebType());
        }
        return rootView;
    }

    /**
     * Loads the create page by its type into the existing web view, without making a new fragment.
     */
    public void gotoCreatePage() {
        loadPage(WebType.CUSTOM_QA_CREATE);
    }

    class SkillCustomWebviewClient extends CustomWebview.CustomWebviewClient {

        public SkillCustomWebviewClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Log.d("CustomQAFragment", "onReceivedError : " + errorCode + " " + description);
            // The parent hides the view and swaps in the no-service page, and the listener is told
            // only after that.
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onError(errorCode, description);
            }
        }
    }
}
