/*
 * Recent-play list that can be shown either as a full page or embedded. The "isFullPage" argument
 * turns swipe handling and the title bar on or off.
 */
package com.jaltalor.platform.sdk.fragment;

import android.os.Bundle;
import android.view.View;


public final class RecentPlayFragment extends com.jaltalor.platform.ui.album3.RecentPlayFragment {
    private boolean isFullPage;

    @Override
    protected View attachSwipe(View view) {
        // Sets the flag that initTitleView reads, so this must run before it; absent arguments
        // mean embedded.
        isFullPage = getArguments() != null && getArguments().getBoolean("isFullPage");
        if (isFullPage) {
            return super.attachSwipe(view);
        }
        return view;
    }

    @Override
    protected void initTitleView() {
        if (isFullPage) {
            super.initTitleView();
        } else {
            // When embedded, the title view is hidden with GONE so it takes no space.
            bindingView.titleView.setVisibility(View.GONE);
        }
    }

    public RecentPlayFragment() {
    }

    public static RecentPlayFragment getInstance(boolean isFullPage) {
        RecentPlayFragment instance = new RecentPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFullPage", isFullPage);
        instance.setArguments(bundle);
        return instance;
    }
}
