/*
 * Start screen for a user with no device: a button starts device setup, a text link skips to the
 * main screen, and a left drawer reached from the avatar holds account actions. User info is
 * requested from the presenter on create, after device setup starts and whenever the drawer
 * closes. initUserInfo, from the view contract, fills the avatar, drawer icon and nickname. Logout
 * clears the theme, token, message login cache, preferences and stored devices, then restarts at
 * the launch screen. A global flag can hide the skip link and the child-related drawer entries.
 */
package com.quavador.companionapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.user.UserInfo;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import unnamed.ActivityImageTransform;
import unnamed.CommonDialog;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import unnamed.MainContract;
import unnamed.MainPresenter;
import unnamed.NimLoginCache;
import unnamed.SpUtils;
import skin.support.SkinCompatManager;

/**
 * 欢迎页面
 */

@Route(path = "/companionapp/activity/WelcomePageActivity")
public class WelcomePageActivity extends BaseActivity<MainContract.Presenter> implements View.OnClickListener, DrawerLayout.DrawerListener, MainContract.View2 {

    @BindView(R.id.welcome_page)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_login_out)
    LinearLayout ll_drawer_login_out;     // 退出登录
    @BindView(R.id.drawer_name)
    LinearLayout ll_drawer_name;          // 基本信息
    @BindView(R.id.drawer_favorites)
    LinearLayout ll_drawer_favorites;     // 我收藏的
    @BindView(R.id.drawer_about)
    LinearLayout ll_drawer_about;      // 关于
    @BindView(R.id.drawer_feedback)
    LinearLayout ll_drawer_feedback;      // 意见反馈

    @BindView(R.id.drawer_skin)
    LinearLayout llDrawerSkin;      // 换肤
    @BindView(R.id.drawer_reading_record)
    LinearLayout llDrawerReadingRecord;         // 阅读记录
    @BindView(R.id.drawer_profile_child)
    LinearLayout llDrawerProfileChild;          // 创建儿童档案/编辑儿童档案
    @BindView(R.id.drawer_login_name)
    TextView tvUserName;          // 用户名称
    @BindView(R.id.drawer_login_iv)
    ImageView ivUserIcon;         // 用户头像
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;           // 打开侧滑菜单的头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Views are wired before the first user-info request is sent.
        presenter.getQueryUserInfo();
    }

    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this,this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_welcome_page;
    }

    /**
     * Remaining view-contract hooks here and below have no work on this screen and are left empty.
     */
    @Override
    public void init() {

    }

    /**
     * The add button and skip text have no bound fields, so they are looked up directly. Every
     * clickable view routes to the single onClick switch.
     */
    private void initViews() {
        Button addDev = findViewById(R.id.btn_welcome_add);
        addDev.setOnClickListener(this);
        TextView tvNotAdd = findViewById(R.id.tv_welcome_not_add);
        tvNotAdd.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ll_drawer_login_out.setOnClickListener(this);
        ll_drawer_name.setOnClickListener(this);
        ll_drawer_favorites.setOnClickListener(this);
        ll_drawer_about.setOnClickListener(this);
        ll_drawer_feedback.setOnClickListener(this);
        // Registering the listener is what makes onDrawerClosed refresh user info.
        drawerLayout.setDrawerListener(this);

        tvNotAdd.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        CommonUtil.setDrawable(addDev);

        // With hideChildEntries set, the skip link and the three child-related drawer rows are
        // removed from the layout, and the avatar is forced visible so the drawer can still be
        // opened.
        if (GlobalInfo.hideChildEntries) {
            tvNotAdd.setVisibility(View.GONE);
            llDrawerSkin.setVisibility(View.GONE);
            llDrawerReadingRecord.setVisibility(View.GONE);
            llDrawerProfileChild.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_welcome_add:      //添加设备
                // Starts device selection and requests fresh user info right away, without waiting
                // for any setup result.
                CommonUtil.goToSelectDevice();
                presenter.getQueryUserInfo();
                break;
            case R.id.tv_welcome_not_add:   //暂不添加
                ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                // Finishing removes this screen from the back stack, so back from the main screen
                // does not return here.
                finish();
                break;
            case R.id.drawer_login_out:     //退出登录
                // Each drawer action closes the drawer first, which fires onDrawerClosed and thus
                // another user-info refresh.
                closeDrawerIfOpen();
                // The dialog is made non-cancellable, so back presses or outside taps do not
                // dismiss it. The left button's callback is empty.
                new CommonDialog(this).builderContentTwoBtn(GlobalInfo.getThemeColor(),
                        "确定要退出当前账号吗?",
                        "取消", "退出", new CommonDialog.TwoButtonClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // 清除换肤数据
                                SkinCompatManager.getInstance().restoreDefaultTheme();
                                // 退出登录清除token信息
                                AccountManager.getInstance().clearToken();
                                // 清除网易云消息数据信息
                                NimLoginCache.clearNimLoginInfo(AppApplication.getInstance());
                                // 清除sp里面的数据
                                SpUtils.clear(WelcomePageActivity.this);
                                // 清除本地存储的设备信息
                                GlobalInfo.clearAllDeviceInfo();
                                // 退出登录回到登录界面
                                WelcomePageActivity.this.startActivity(new Intent(WelcomePageActivity.this, LaunchActivity.class));
                                // All stored state above is cleared before the launch screen
                                // starts, and this screen finishes so it leaves the back stack.
                                WelcomePageActivity.this.finish();
                            }
                        }).setCancelable(false).show();
                break;
            case R.id.drawer_name:          //基本信息
                closeDrawerIfOpen();
                ARouter.getInstance().build("/companionapp/Activity/BasicInfoActivity").navigation();
                break;
            case R.id.drawer_favorites:     //我收藏的
                closeDrawerIfOpen();
                ARouter.getInstance().build("/companionapp/Activity/CollectActivity").navigation();
                break;
            case R.id.drawer_about:         //关于
                closeDrawerIfOpen();
                ARouter.getInstance().build("/companionapp/Activity/AboutActivity").navigation();
                break;
            case R.id.drawer_feedback:      //意见反馈
                closeDrawerIfOpen();
                ARouter.getInstance().build("/companionapp/Activity/FeedbackActivity").navigation();
                break;
            case R.id.iv_avatar:            //左侧滑菜单
                // A scrim color of 0 is fully transparent, so content behind the open drawer is
                // not dimmed.
                drawerLayout.setScrimColor(0);
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        // Runs on every close, including closes made by closeDrawerIfOpen.
        presenter.getQueryUserInfo();  //刷新用户信息
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {

    }

    /**
     * 关闭DrawerLayout
     */
    private void closeDrawerIfOpen() {
        // Does nothing when the drawer is already shut, so no extra close event or refresh
        // follows.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void initUserInfo() {
        UserInfo userInfoMsg;
        // Uses the in-memory user if present. Otherwise it parses the JSON cached under "userinfo"
        // and stores the result globally.
        if (GlobalInfo.getCurrentUserInfo() != null) {
            userInfoMsg = GlobalInfo.getCurrentUserInfo();
        } else {
            String user = SpUtils.getValue(this, "userinfo", "");
            userInfoMsg = JSON.parseObject(user, UserInfo.class);
            GlobalInfo.setCurrentUserInfo(userInfoMsg);
        }

        // One set of options serves both images: the same drawable is shown while loading and on
        // error, all variants are disk-cached, and the image is fit-centered and then passed
        // through the activity transform.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.drawer_login_bj) //图片加载出来前，显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL) //磁盘缓存策略
                .error(R.drawable.drawer_login_bj) //加载失败时显示的图片
                .fitCenter()
                .transform(new ActivityImageTransform(this));

        // If no user could be obtained, the avatar, icon and name are left as they were.
        if (userInfoMsg != null) {
            Log.d("WelcomePageActivity", "queryUserInfo currentUserInfo = " + userInfoMsg.toString());

            Glide.with(this).load(userInfoMsg.getHead()).apply(requestOptions).into(ivAvatar);
            Glide.with(this).load(userInfoMsg.getHead()).apply(requestOptions).into(ivUserIcon);
            tvUserName.setText(userInfoMsg.getNickName());
        }
    }

    @Override
    public void setDeviceData(List<DeviceBean> deviceBeans) {

    }

    @Override
    public void getRequestPermission() {

    }

    @Override
    public void stopAnimation() {

    }

    @Override
    public void showNetworkErrorDialog() {

    }
}
