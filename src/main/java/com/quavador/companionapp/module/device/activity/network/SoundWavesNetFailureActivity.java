/*
 * Failure page that styles its retry button through CommonUtil and tints its title bar with the
 * theme colour. Back only closes the page. Retry opens the PrepareConfigurationActivity route and
 * then closes this page, so the page does not stay on the back stack. It uses no presenter, and
 * initPresenter returns null.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/network/SoundWavesNetFailureActivity")
public class SoundWavesNetFailureActivity extends BaseActivity   {
    @BindView(R.id.iv_network_failure)
    ImageView ivNetworkFailure;
    @BindView(R.id.btn_sound_again_network)
    Button btnSoundAgainNetwork;
    @BindView(R.id.ct_sound_waves_net_failure)
    CommonTitle ctSoundWavesNetFailure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because btnSoundAgainNetwork must already be bound.
        // Color.parseColor on the next line throws IllegalArgumentException if the theme colour
        // string is not a valid colour.
        CommonUtil.setDrawable(btnSoundAgainNetwork);
        //设置标题栏颜色，失败页按钮的样式颜色
        ctSoundWavesNetFailure.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_sound_waves_net_failure;
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @OnClick(R.id.back)
    public void onBackViewClicked(){
        finish();
    }

    @OnClick(R.id.btn_sound_again_network)
    public void onAgainViewClicked(){
        // The new screen is requested before finish(), so this page closes only after the next one
        // has been started.
        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        finish();
    }
    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, because this page only navigates.
        return null;
    }
}
