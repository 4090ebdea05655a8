/*
 * Web fragment that shows search results for one skill keyword. The keyword arrives through
 * setSearchSkill, and loadPage builds the URL by appending the URI-encoded keyword to the search
 * base and filling in placeholders before loading it. onCreateView loads once; if no keyword was
 * set before then, that first call only shows a prompt toast.
 */
package com.quavador.dca.web.skill;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavador.dca.HttpConstants;
import com.quavador.dca.log.Log;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;

public class SkillSearchFragment extends WebViewFragment {

    private String searchSkill;

    public static SkillSearchFragment newInstance(WebViewParam param) {
        SkillSearchFragment fragment = new SkillSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webViewParam", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadPage(WebType webType) {
        // A null or empty keyword stops here, so neither currentUrl nor the web view changes.
        if (TextUtils.isEmpty(searchSkill)) {
            Log.e("SkillSearchFragment", "mSkill is null");
            Toast.makeText(getActivity(), "请输入想要搜索的技能", Toast.LENGTH_LONG).show();
            return;
        }
        // Uri.encode escapes the keyword so it is one safe query value, e.g. "sleep music" becomes
        // "sleep%20music".
        String url = HttpConstants.SKILL_SEARCH_URL + Uri.encode(searchSkill);
        // Each placeholder is replaced only when its value is non-empty; otherwise the literal
        // token stays in the URL.
        if (!TextUtils.isEmpty(userId)) {
            url = url.replace("%userId%", userId);
        }
        if (!TextUtils.isEmpty(productId)) {
            url = url.replace("%productId%", productId);
        }
        if (!TextUtils.isEmpty(param.getDeviceId())) {
            url = url.replace("%deviceId%", param.getDeviceId());
        }
        // productVersion and aliasKey must be non-null here, because String.replace throws
        // NullPointerException on a null replacement.
        url = url.replace("%productVersion%", productVersion).replace("%aliasKey%", aliasKey);
        Log.d("SkillSearchFragment", "load url : " + url);
        this.currentUrl = url;
        webView.removeAllViews();
        webView.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadPage(param.getWebType());
        return view;
    }

    /**
     * Before the view exists the keyword is only stored, and the loadPage call in onCreateView
     * picks it up; afterwards each new keyword reloads at once.
     */
    public void setSearchSkill(String searchSkill) {
        this.searchSkill = searchSkill;
        if (webView != null) {
            loadPage(param.getWebType());
        }
    }
}
