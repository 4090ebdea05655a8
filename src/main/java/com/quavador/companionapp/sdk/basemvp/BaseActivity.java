/*
 * Gives each screen of the app one start-up order in onCreate: route extras, layout, view binding,
 * status-bar style, then the presenter, so a presenter made by initPresenter already finds bound
 * views. onResume shows or removes a floating remote-control button by the global flag each time
 * the screen comes back. A single non-cancelable loading dialog is made on first use and reused
 * for every later call, including calls from hosted BaseFragments. Permission requests end in
 * permissionSuccess or permissionFail, and onDestroy closes the dialog, detaches the presenter,
 * destroys the status-bar style and unbinds the views.
 */
package com.quavador.companionapp.sdk.basemvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavador.companionapp.R;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.IView;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.ScreenUtils;

/**
 * Base of the app's screens: sets the layout from {@link #getContentLayoutResId()}, binds the views,
 * creates the presenter (both {@code presenter} and {@code mPresenter} name it), styles the status bar
 * ({@code mImmersionBar}, also read as {@code immersionBar}),
 * shows a loading dialog for the presenters, asks for permissions and shows the floating remote-control
 * button of TV devices while {@link GlobalInfo#getShowFloat()} is set.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {

    protected P presenter;
    protected P mPresenter;
    protected Activity activity;
    protected Context context;
    protected ImmersionBar mImmersionBar;
    protected ImmersionBar immersionBar;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private View floatWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the route's extras into the screen's @Autowired fields
        ARouter.getInstance().inject(this);
        activity = this;
        context = this;
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // this layout.
        setContentView(getContentLayoutResId());
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        presenter = initPresenter();
        mPresenter = presenter;
    }

    public abstract int getContentLayoutResId();

    public abstract P initPresenter();

    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true);
        mImmersionBar.init();
        // Both fields point to one bar here; onDestroy compares them so a shared bar is destroyed
        // once.
        immersionBar = mImmersionBar;
    }

    /** The title bar of the screen, for the fragments it hosts; screens with one return it. */
    public View getCommonTitle() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a flag changed while another screen was in front takes
        // effect when this one returns.
        if (GlobalInfo.getShowFloat()) {
            showFloatWindow();
        } else {
            closeFloatWindow();
        }
    }

    public void showFloatWindow() {
        // onResume runs again each time the screen returns; this guard keeps one button on the
        // screen.
        if (floatWindow != null) {
            return;
        }
        ImageView button = new ImageView(this);
        button.setImageResource(R.drawable.float_remote_control);
        button.setContentDescription(getString(R.string.float_remote_control));
        button.setOnClickListener(v -> ARouter.getInstance().build("/home/Activity/tv/RemoteControlActivity").navigation());
        int size = getResources().getDimensionPixelSize(R.dimen.float_window_size);
        // The button goes into the window's content frame (android.R.id.content), over the layout,
        // so its params are FrameLayout ones with end-bottom gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        // With a size of 48 px, for example, the button sits 24 px from the right edge and 96 px
        // above the bottom.
        params.setMargins(0, 0, size / 2, size * 2);
        ((ViewGroup) findViewById(android.R.id.content)).addView(button, params);
        floatWindow = button;
    }

    public void closeFloatWindow() {
        if (floatWindow != null) {
            ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
            // Cleared after removal so a later showFloatWindow adds a new button.
            floatWindow = null;
        }
    }

    /** Dims the window behind a popup; {@link #resumeBackgound()} undoes it. */
    public void darkBackground() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    public void hideKeyboard(Activity activity, View view) {
        ScreenUtils.hideKeyboard(view);
    }

    /** Brings the window back to full brightness after a popup that dimmed it. */
    public void resumeBackgound() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Created once per screen and kept; it is non-cancelable, so only dismissLoadingDialog
        // closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // A null or empty message falls back to the default loading text; each call replaces the
        // previous message on the same dialog.
        loadingDialog.setMessage(msg == null || msg.isEmpty() ? getString(R.string.loading) : msg);
        // A finishing screen gets no dialog, since its window is going away; the message is still
        // set.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never made or is already closed, so it may be called
        // any number of times, as onDestroy does.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Asks for those of the permissions not yet granted; the answer comes to permissionSuccess or permissionFail. */
    public void requestPermission(String[] permissions, int requestCode) {
        // Only permissions not yet granted are asked for; an empty array, or one all granted,
        // reaches permissionSuccess at once without a system prompt.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted before the user answered, and counts
        // as a failure.
        if (grantResults.length == 0) {
            permissionFail(requestCode);
            return;
        }
        // All must be granted: a single denial reports permissionFail once and stops.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionFail(requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes, and the presenter is detached while the
        // views are still bound.
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detach();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Destroyed separately only when a subclass pointed immersionBar at a bar of its own;
        // otherwise it is the bar just destroyed.
        if (immersionBar != null && immersionBar != mImmersionBar) {
            immersionBar.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
