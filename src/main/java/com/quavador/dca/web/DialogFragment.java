/*
 * Loads the page for the parameter's web type into the base fragment's web view, keeping the
 * default client. The user id and the product id must both be non-empty. Otherwise only a login
 * toast is shown and nothing loads.
 */
package com.quavador.dca.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class DialogFragment extends WebViewFragment {

    public static DialogFragment newInstance(WebViewParam param) {
        DialogFragment dialogFragment = new DialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("webViewParam", param);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(productId)) { // 检测是登录过
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            loadPage(param.getWebType());
        }

        return rootView;
    }
}
