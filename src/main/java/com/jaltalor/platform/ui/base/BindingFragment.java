/*
 * Base fragment that inflates a data-bound layout, wraps its root for swipe-back, and drives a
 * lazily created LoadingLayout through loading, content and error states. onCreateView inflates
 * the layout chosen by setContent and attaches the swipe wrapper. onActivityCreated then shows the
 * loading state unless needAutoLoading returns false, and subclasses later call showContentView or
 * showError. Subscriptions passed to addSubscription are collected in one composite and
 * unsubscribed in onDestroy.
 */
package com.jaltalor.platform.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.R;
import com.jaltalor.platform.binding.BindingInflater;
import com.jaltalor.platform.binding.LayoutBinding;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.ui.base.swipe.SwipeBackFragment;
import com.jaltalor.platform.util.ResourceStrings;
import com.jaltalor.platform.util.NetworkUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;
import com.jaltalor.rxcore.subscriptions.CompositeSubscription;

public abstract class BindingFragment<SV extends LayoutBinding> extends SwipeBackFragment implements
        View.OnTouchListener, SubscriptionEnable {
    /**
     * Set in onCreateView; null before it runs.
     */
    protected SV bindingView;
    protected LoadingLayout loadingLayout;
    /**
     * Created on the first addSubscription call; stays null if nothing is ever added.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * 设置layoutId
     */
    public abstract int setContent();

    /**
     * 创建LoadingLayout
     */
    protected abstract LoadingLayout createLoadingLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the host activity's inflater with no parent rather than the inflater and container
        // passed in, so getActivity() must be non-null here.
        bindingView = BindingInflater.inflate(getActivity().getLayoutInflater(), setContent(), null, false);
        View mRootView = bindingView.getRoot();
        // onTouch returns true, so every touch that reaches the root is consumed instead of
        // passing to views beneath it.
        mRootView.setOnTouchListener(this);
        return attachSwipe(mRootView);
    }

    protected LoadingLayout getLoadingLayout() {
        // A null from createLoadingLayout is not cached, so it is called again on each later call
        // until it returns a view.
        if (loadingLayout == null)
            loadingLayout = createLoadingLayout();
        return loadingLayout;
    }

    /**
     * 设置失败重试点击事件
     */
    protected void setLoadingLayoutRetryListener(View.OnClickListener retryListener) {
        if (getLoadingLayout() == null) return;
        getLoadingLayout().setOnRetryListener(retryListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overriding needAutoLoading to return false skips this initial loading state.
        if (needAutoLoading()) {
            showLoading();
        }
    }

    protected boolean needAutoLoading() {
        return true;
    }

    /**
     * find the view by id
     * @param viewId id
     * @param <T> T
     * @return T
     */
    @SuppressWarnings({"unchecked"})
    protected <T extends View> T getView(int viewId) {
        // Fragment.getView() is null until onCreateView has returned and after the view is
        // destroyed, so call this only while the view exists.
        return (T) (getView().findViewById(viewId));
    }

    /**
     * 显示加载内容视图
     */
    protected void showLoading() {
        if (getLoadingLayout() == null) return;
        getLoadingLayout().showLoading();
    }

    /**
     * 显示内容视图
     */
    protected void showContentView() {
        if (getLoadingLayout() == null) return;
        getLoadingLayout().showContent();
    }

    protected void showError(int errorResid) {
        // Returns with a warning when the fragment is detached, since the string id can't be
        // resolved without a context.
        if (getContext() == null) {
            Logger.warnValues("getContext() null callback...");
            return;
        }
        showError(getContext().getResources().getString(errorResid));
    }

    /**
     * 显示异常视图
     */
    protected void showError(String error) {
        if (getContext() == null) {
            Logger.warnValues("getContext() null callback...");
            return;
        }
        if (getLoadingLayout() == null) return;
        // A null or empty message falls back by connectivity: for example showError("") while
        // offline shows the network-disconnect text, and while online the load-failure text.
        if (TextUtils.isEmpty(error)) {
            if (!NetworkUtils.isConnected(getContext())) {
                getLoadingLayout().setErrorMessage(getResources().getString(R.string.jaltalor_tip_network_disconnect));
            } else {
                getLoadingLayout().setErrorMessage(getResources().getString(R.string.jaltalor_tip_network_load_failure));
            }
        } else {
            getLoadingLayout().setErrorMessage(error);
        }
        getLoadingLayout().showError();
    }

    /**
     * 有值时则新增，无值时创建再新增
     */
    @Override
    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        removeSubscription();
        super.onDestroy();
    }

    /**
     * 注销订阅消息
     */
    public void removeSubscription() {
        // Unsubscribes only when the composite exists and holds subscriptions; the field keeps the
        // composite afterwards.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
