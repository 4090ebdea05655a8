/*
 * Loads the page for the parameter's web type right after the parent builds the view. It does no
 * login check and keeps the parent's default client.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProductSkillFragment extends WebViewFragment {

    public static ProductSkillFragment newInstance(WebViewParam param) {
        ProductSkillFragment skillTestFragment = new ProductSkillFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        skillTestFragment.setArguments(args);
        return skillTestFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        loadPage(param.getWebType());
        return rootView;
    }

}
