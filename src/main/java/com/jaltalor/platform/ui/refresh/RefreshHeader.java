/*
 * Shows pull-to-refresh text in a header whose layout height follows the drag. onMove grows or
 * shrinks the height and switches between the pull and release texts around a 60dp threshold.
 * releaseAction then either starts a refresh, holding the header at 60dp, or collapses it to zero.
 * refreshComplete collapses the header and returns it to the pull state.
 */
package com.jaltalor.platform.ui.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;

/**
 * The pull-to-refresh header of HeaderRecyclerView / DynPageRecyclerView: its height follows the drag;
 * state 0 pull, 1 release to refresh, 2 refreshing, 3 done.
 */
public class RefreshHeader extends LinearLayout {

    /**
     * 60dp in pixels: the visible height beyond which releasing starts a refresh, and the height
     * held while refreshing.
     */
    private final int refreshHeight;
    private final TextView textView;
    private int state;

    public RefreshHeader(Context context) {
        super(context);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        addView(textView);
        // Zero height at the start, so the header stays hidden until dragged.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(0);
    }

    public void setRefreshHeaderBgColor(int color) {
        if (color != 0) setBackgroundColor(color);
    }

    public void setImgClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
        int[] texts = {R.string.jaltalor_refresh_pull, R.string.jaltalor_refresh_release,
                R.string.jaltalor_refresh_loading, R.string.jaltalor_refresh_done};
        // The state indexes texts directly, so it must stay within 0 to 3.
        textView.setText(texts[state]);
    }

    private int getVisibleHeight() {
        return getLayoutParams() == null ? 0 : getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(0, height);
        setLayoutParams(params);
    }

    /** Moves the header by the drag; returns its visible height. */
    public int onMove(float delta) {
        // An upward drag on a hidden header does nothing; once the header is visible, any drag
        // changes its height. During states 2 and 3 the text is left alone; otherwise, dragging to
        // 70dp shows the release text, and dropping back to 50dp shows the pull text.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < 2) setState(getVisibleHeight() > refreshHeight ? 1 : 0);
        }
        return getVisibleHeight();
    }

    /** Ends the drag: true when it starts a refresh. */
    public boolean releaseAction() {
        // With the 60dp threshold, releasing at 80dp from state 1 starts a refresh, settles at
        // 60dp and returns true. Releasing at 40dp collapses to 0. Releasing during a refresh
        // keeps 60dp and returns false.
        boolean refreshing = getVisibleHeight() > refreshHeight && state < 2;
        if (refreshing) setState(2);
        setVisibleHeight(state == 2 ? refreshHeight : 0);
        return refreshing;
    }

    public void refreshComplete() {
        // Ends at state 0 with zero height, ready for the next pull.
        setState(3);
        setVisibleHeight(0);
        setState(0);
    }
}
