/*
 * Shows the device's hardware ID and version. onCreate tints the title bar with the theme colour
 * and asks the presenter for data. setData, the View-contract callback, writes the ID into a plain
 * TextView and the version into the right-hand text of a SimpleItemView.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.GlobalInfo;
import unnamed.HardwareInfoContract;
import unnamed.HardwareInfoPresenter;

@Route(path = "/device/activity/HardwareInfoActivity")
public class HardwareInfoActivity extends BaseActivity<HardwareInfoContract.Presenter> implements HardwareInfoContract.View {
    @BindView(R2.id.ct_hardware_info)
    CommonTitle mCommonTitle;
    @BindView(R2.id.siv_hardware_id)
    TextView sivHardwareId;
    @BindView(R2.id.siv_hardware_version)
    SimpleItemView sivHardwareVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound title bar must already exist when super.onCreate returns.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hardware_info;
    }

    @Override
    public HardwareInfoContract.Presenter initPresenter() {
        // The activity is passed as both constructor arguments of the presenter.
        return new HardwareInfoPresenter(this, this);
    }

    @Override
    public void setData(String hardVersion, String hardId) {
        sivHardwareId.setText(hardId);
        sivHardwareVersion.setRightText(hardVersion);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
