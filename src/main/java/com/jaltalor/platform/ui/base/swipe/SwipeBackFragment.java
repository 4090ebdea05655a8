package com.jaltalor.platform.ui.base.swipe;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the platform's pages: a page that calls createSwipeLayout in attachSwipe goes back on a swipe from the left edge.
 */
public class SwipeBackFragment extends Fragment {

    protected View attachSwipe(View content) {
        return content;
    }

    protected View createSwipeLayout(View content) {
        SwipeBackLayout layout = new SwipeBackLayout(content.getContext(), new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        layout.addView(content);
        return layout;
    }
}
