/*
 * Lets the user turn near wakeup on or off with one switch. The starting state comes from the
 * launching intent's boolean extra and defaults to off. Every later change of the switch is logged
 * and handed to the presenter's setNearWakeupState, and the back control just closes the screen.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

import unnamed.GlobalInfo;
import unnamed.NearWakeupContract;
import unnamed.NearWakeupPresenter;

@Route(path = "/device/activity/NearWakeupActivity")
public class NearWakeupActivity extends BaseActivity<NearWakeupContract.Presenter> implements CompoundButton.OnCheckedChangeListener, NearWakeupContract.View2 {

    private static final String TAG = "NearWakeupActivity";
    @BindView(R.mipmap.jaltalor_login_icon_eye_h)
    CommonTitle title;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.mipmap.jaltalor_loading_wave_21)
    CheckBox checkboxItem;
    @BindView(R.id.sbt_item)
    SwitchButton sbtItem;

    @BindView(R.id.rl_user_group)
    RelativeLayout rlUserGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();
    }

    private void bindFloatListener() {
        title.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        boolean switchStatus = getIntent().getBooleanExtra("isNearWakeup", false);
        sbtItem.setChecked(switchStatus);

        // Registered only after setChecked, so restoring the initial state does not fire
        // onCheckedChanged and push the unchanged value to the presenter.
        sbtItem.setOnCheckedChangeListener(this);
    }

    @Override
    public void setTitleName(String titleName) {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_near_wakeup_settings;
    }

    @Override
    public NearWakeupContract.Presenter initPresenter() {
        // The presenter receives only this activity, as its view.
        return new NearWakeupPresenter(NearWakeupActivity.this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.d(TAG, "isChecked = " + isChecked);
        // Each user toggle sends one call, so switching on and then off sends true and then false.
        // Nothing here checks whether the value actually changed.
        presenter.setNearWakeupState(isChecked);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
