/*
 * Voice memos screen that only themes its title bar and closes when back is tapped.
 * VoiceMemosPresenter is given this activity as both of its arguments.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.VoiceMemosContract;
import unnamed.VoiceMemosPresenter;
import unnamed.GlobalInfo;

/**
 * 语音备忘
 */
@Route(path = "/device/activity/VoiceMemosActivity")
public class VoiceMemosActivity extends BaseActivity<VoiceMemosContract.Presenter> implements VoiceMemosContract.View2 {
    @BindView(R.id.ct_voice_memos)
    CommonTitle ctVoiceMemos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title background takes the global theme color; parseColor throws on a string it
        // cannot read.
        ctVoiceMemos.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_voice_memos;
    }

    @Override
    public VoiceMemosContract.Presenter initPresenter() {
        return new VoiceMemosPresenter(this, this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void setTitle(String titleName) {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
