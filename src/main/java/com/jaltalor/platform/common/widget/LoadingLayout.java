/*
 * A FrameLayout that stacks a progress spinner, an empty text and a tap-to-retry error text over
 * an optional content view, and keeps at most one of them visible. Each showX method calls show(),
 * which makes the chosen view VISIBLE and every other non-null one GONE. wrap() puts the layout
 * into the content's old slot in its parent and starts in the content state.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在内容视图之上切换加载中、空数据、出错（点击重试）和内容四种状态
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Null unless wrap() sets it; while null, showContent() hides every child and shows nothing.
     */
    private View contentView;
    private View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private OnClickListener retryListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = createText(context, "暂无数据");
        errorView = createText(context, "加载失败，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set at any point; with none set a
                // tap does nothing.
                if (retryListener != null) retryListener.onClick(v);
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView);
        addView(errorView);
        // show(null) matches no view, so a plain LoadingLayout starts with everything hidden.
        show(null);
    }

    private static TextView createText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 用一个 LoadingLayout 把 content 包起来：放在 content 原来的位置，content 成为它的子视图
     */
    public static LoadingLayout wrap(View content) {
        LoadingLayout layout = new LoadingLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // Index and params are read before removal so the layout takes the exact position and
            // size the content had.
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, params);
        }
        layout.contentView = content;
        // Index 0 places the content beneath the state views in drawing order; its own params are
        // replaced with MATCH_PARENT.
        layout.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.showContent();
        return layout;
    }

    public void setLoadingView(int layoutId) {
        removeView(loadingView);
        // The parent argument only supplies layout params; the new view starts GONE even if
        // loading was showing, until showLoading() runs again.
        loadingView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(loadingView);
        loadingView.setVisibility(GONE);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setErrorMessage(String message) {
        errorView.setText(message);
    }

    public void setOnRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public boolean isEmpty() {
        return emptyView.getVisibility() == VISIBLE;
    }

    private void show(View shown) {
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) view.setVisibility(view == shown ? VISIBLE : GONE);
        }
    }
}
