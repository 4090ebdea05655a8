/*
 * Runs one fixed order for each fragment: presenter in onCreate, then in onCreateView inflate,
 * bind, and the initView, initData, loadData, lazyLoad hooks, so every hook sees bound views and
 * an existing presenter. Views are unbound in onDestroyView, while the presenter lives on until
 * onDestroy detaches it. Loading-dialog calls go to the hosting BaseActivity's single dialog.
 */
package com.quavador.companionapp.sdk.basemvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BasePresenter;
import unnamed.IView;

/**
 * Base of the app's fragments: creates the presenter ({@code presenter} and {@code mPresenter}),
 * inflates {@link #getLayoutId()} (or {@link #getLayoutResId()}), binds the views, then runs
 * initView, initData, loadData and lazyLoad; the loading dialog is the hosting screen's.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    /**
     * getClass gives the concrete subclass, so each fragment logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected String tag = TAG;
    protected P presenter;
    protected P mPresenter;
    protected Activity activity;
    protected Context context;
    protected View rootView;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        initData();
        loadData();
        lazyLoad();
        return rootView;
    }

    public abstract P initPresenter();

    /**
     * Defaults to getLayoutResId, whose 0 names no layout, so a subclass overrides one of the two.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    /** The back key, offered to the shown fragment first: true when the fragment used it. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Does nothing when the host is not a BaseActivity, or when the fragment is detached and
        // getActivity is null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onCreateView, as after a back-stack return, binds the new view
            // afresh.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
