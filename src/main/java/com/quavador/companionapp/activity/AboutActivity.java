/*
 * Shows the About screen: it asks the presenter for the about-us details and the update status
 * when created, opens the user or privacy agreement in the web view route, and starts the version
 * dialog. setData stores whatever details the presenter hands back, and both agreement clicks read
 * them at click time. The version views are handed to the presenter through getters, and the
 * presenter's update download starts only after the storage permissions asked for with code 1 are
 * granted. The bound service is released before the activity is torn down.
 */
package com.quavador.companionapp.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.user.AboutUsBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AboutContract;
import unnamed.AboutPresenter;
import unnamed.BindHelper;
import unnamed.GlobalInfo;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;

/**
 * 关于我们界面
 */
@Route(path = "/companionapp/Activity/AboutActivity")
public class AboutActivity extends BaseActivity<AboutContract.Presenter> implements AboutContract.View2 {
    private static final String TAG = "AboutActivity";
    @BindView(R.id.collect_about_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.collect_about_iv)
    RoundRectImageView mRoundRectImageView;

    @BindView(R.id.collect_about_user)
    RelativeLayout mRelativeLayoutUser;
    @BindView(R.id.collect_about_privacy)
    RelativeLayout mRelativeLayoutPrivacy;
    @BindView(R.id.tv_version_name)
    TextView tvVersion;
    @BindView(R.id.iv_new_icon)
    ImageView ivNewIcon;
    @BindView(R.id.tv_about_version_msg)
    TextView tvVersionMsg;
    @BindView(R.id.collect_about_version)
    LinearLayout llAboutVersion;


    //用户协议
    private String userProtocolUrl;
    //隐私协议
    private String privacyProtocolUrl;

    /**
     * Stays null until setData is called, so a click that comes before the presenter answers sends
     * the last URL held, which starts as null.
     */
    private AboutUsBean aboutUsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both presenter calls come after super.onCreate, which sets up the base activity before
        // the presenter is used.
        super.onCreate(savedInstanceState);
        //获取相关信息
        presenter.getAboutUs();
        presenter.isUpdate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a theme colour changed elsewhere is picked up when the user
        // returns; Color.parseColor throws IllegalArgumentException if the stored colour string
        // cannot be parsed.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public AboutPresenter initPresenter() {
        return new AboutPresenter(this, this);
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @OnClick(R.id.collect_about_user)
    public void onUserClickListener() {
        // With no network the user gets a toast and nothing opens, since the agreement page is
        // loaded from the web.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.str_net_err));
            return;
        }
        if (null != aboutUsBean) {
            // Appending "" turns a null protocol value into the four-character text "null" rather
            // than a null extra.
            userProtocolUrl = aboutUsBean.getUserProtocol() + "";
        }
        // The URL extra is keyed by the route path string itself, so the web view screen must read
        // that same key to find it.
        ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME", getString(R.string.about_user)).withString("/companionapp/activity/WebViewActivity", userProtocolUrl).navigation();
    }


    @OnClick(R.id.collect_about_privacy)
    public void onPrivacyClickListener() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.str_net_err));
            return;
        }
        // Same flow as the user agreement: network check, then the URL taken from the latest bean,
        // falling back to the URL held from an earlier click.
        if (null != aboutUsBean) {
            privacyProtocolUrl = aboutUsBean.getSecrecyProtocol() + "";
        }
        ARouter.getInstance().build("/companionapp/activity/WebViewActivity").withString("TITLE_NAME", getString(R.string.about_privacy)).withString("/companionapp/activity/WebViewActivity", privacyProtocolUrl).navigation();
    }

    @OnClick(R.id.collect_about_version)
    public void onLlVersionClickListener() {
        // The presenter decides what the version dialog shows, using the views exposed by the
        // getters below.
        presenter.showDialog();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_about;
    }


    @Override
    public void setData(AboutUsBean aboutUsBean) {
        this.aboutUsBean = aboutUsBean;
    }

    @Override
    public void getrequestPermission() {
        // Request code 1 is the value permissionSuccess checks before starting the update
        // download.
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public TextView getTextViewVersion() {
        return tvVersion;
    }

    @Override
    public ImageView getIvNewIcon() {
        return ivNewIcon;
    }

    @Override
    public TextView getTvVersionMsg() {
        return tvVersionMsg;
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only the storage request made in getrequestPermission starts the download; other granted
        // request codes are passed to the base class and nothing more.
        if (1 == requestCode) {
            presenter.downloadVersionUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the service is unbound while the activity still
        // exists.
        BindHelper.unBindService();
        super.onDestroy();
    }
}
