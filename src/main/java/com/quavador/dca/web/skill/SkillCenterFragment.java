/*
 * Web fragment for the skill center page. newInstance stores the WebViewParam in the arguments
 * under "webViewParam", the same key SkillSearchFragment uses. When the view is created, the page
 * for the param's web type loads only if the inherited userId is set; otherwise a login prompt
 * toast is shown.
 */
package com.quavador.dca.web.skill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;

public class SkillCenterFragment extends WebViewFragment {


    public static SkillCenterFragment newInstance(WebViewParam param) {
        SkillCenterFragment fragment = new SkillCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("webViewParam", param);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no user id nothing is loaded, but the view is still returned so the fragment shows
        // an empty web view.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            return view;
        }
        loadPage(param.getWebType());
        return view;
    }
}
