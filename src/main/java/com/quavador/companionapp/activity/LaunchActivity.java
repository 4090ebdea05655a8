/*
 * Runs the launch screen: after a short delay it asks the presenter to start, may show an ad, and
 * then routes to the main screen or the welcome screen. onCreate sets a persistent flag, attaches
 * the ad listener, and posts presenter.launch() 300 ms later on delayHandler. The presenter
 * answers through showAd or jumpActivity. Ad events also lead to jumpActivity (countdown end or
 * error), reveal the ad (ready) or open its target (click). onDestroy drops any pending delayed
 * call, so launch() cannot run after the activity is gone.
 */
package com.quavador.companionapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.widget.ad.AdView;
import com.quavador.dca.entity.others.Advertisement;
import com.gyf.barlibrary.BarHide;
import com.alibaba.android.arouter.launcher.ARouter;

import com.gyf.barlibrary.ImmersionBar;
import unnamed.LaunchContract;
import unnamed.LaunchPresenter;
import unnamed.GlobalInfo;
import unnamed.SpUtils;

public class LaunchActivity extends BaseActivity<LaunchContract.ILaunchPresenter> implements LaunchContract.ILaunchView {

    private static final String TAG = "LaunchActivity";
    @BindView(R.id.ad_view)
    AdView mAdView;
    /**
     * Created while the activity is constructed on the main thread, so the handler is tied to the
     * main looper and its posted runnable runs on the UI thread.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Written on every launch, whatever route is taken later.
        SpUtils.putValueForever(this, "skin_child", true);
        // The listener is attached before the delayed launch() is posted, so the ad view already
        // reports to this activity when the presenter hands it an ad.
        initAdView();
        // Delays presenter.launch() by 300 ms. If the activity is destroyed before then, onDestroy
        // removes this runnable and launch() never runs.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.launch();
            }
        }, 300);
    }

    @Override
    public void initImmersionBar() {
        // Hides the status bar for the launch screen; mImmersionBar is a field inherited from
        // BaseActivity.
        mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        mImmersionBar.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @Override
    public LaunchPresenter initPresenter() {
        return new LaunchPresenter(this, this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_launch;
    }

    @Override
    public void showAd(Advertisement ad) {
        // The ad stays INVISIBLE (it keeps its layout space but is not drawn) until the listener's
        // onReady makes it VISIBLE.
        mAdView.setVisibility(View.INVISIBLE);
        mAdView.setData(ad);
    }

    private void initAdView() {

        mAdView.setListener(new AdView.AdListener() {
            @Override
            public void onCountDownEnd() {
                jumpActivity();
            }

            @Override
            public void onClick(Advertisement advertisement) {
                // Mode 1 opens the in-app detail route with the ad URL and finishes this screen.
                // Mode 2 opens the URL with an external VIEW intent and leaves this screen
                // running. Any other mode does nothing on click.
                if (advertisement.getMode() == 1) {
                    ARouter.getInstance()
                            .build("/companionapp/activity/AdDetailActivity")
                            .withString("url", advertisement.getUrl())
                            .navigation();
                    finish();
                } else if (advertisement.getMode() == 2) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String url = advertisement.getUrl();
                    if (!url.startsWith("http"))
                        url = "https://" + url;
                    Log.d(TAG, "url is : " + url);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }

            @Override
            public void onReady() {
                // Stops the presenter's timer before the ad is revealed; after that, leaving this
                // screen depends on the ad's countdown, a click or the back key.
                mPresenter.cancelTimer();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                // On an ad failure the timer is cancelled and routing happens at once, so the user
                // is not left on a blank launch screen.
                mPresenter.cancelTimer();
                jumpActivity();
            }
        });
    }

    @Override
    public void jumpActivity() {
        // Routing table: when binding is required, a bound device leads to Main and no device
        // leads to Welcome. Otherwise "first_open" (default true) sends the first run to Welcome
        // and clears the flag first, so every later run goes to Main. Every branch calls finish(),
        // so back never returns to this screen.
        if (GlobalInfo.isBindDeviceRequired) {
            if (mPresenter.hasBoundDevice()) {
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                finish();
            } else {
                ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                finish();
            }
        } else {
            if (SpUtils.getValueForever(this, "first_open", true)) {
                SpUtils.putValueForever(this, "first_open", false);
                ARouter.getInstance().build("/companionapp/activity/WelcomePageActivity").navigation();
                finish();
            } else {
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Passing null removes every pending callback and message on this handler, including the
        // delayed launch(). The ad view is then released before the base class tears down.
        delayHandler.removeCallbacksAndMessages(null);
        mAdView.destroy();
        super.onDestroy();
    }
}
