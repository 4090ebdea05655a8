/*
 * Shows one centred line of text below a list for the load-more state, with 12dp of vertical
 * padding.
 */
package com.jaltalor.platform.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * The load-more footer of HeaderRecyclerView: state 0 loading, 1 complete (hidden), 2 no more data.
 */
public class LoadMoreFooter extends LinearLayout {

    private final TextView textView;

    public LoadMoreFooter(Context context, int style) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        textView = new TextView(context);
        addView(textView);
    }

    public void setState(int state) {
        // State 1 hides the footer and leaves its text as it was.
        if (state == 1) {
            setVisibility(GONE);
            return;
        }
        // Any state other than 0 or 1 shows the no-more text, not only state 2.
        textView.setText(state == 0 ? R.string.jaltalor_refresh_loading : R.string.jaltalor_load_no_more);
        setVisibility(VISIBLE);
    }
}
