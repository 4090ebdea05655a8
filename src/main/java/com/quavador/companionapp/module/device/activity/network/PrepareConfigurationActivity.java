/*
 * Shows the instructions shown before pairing for the device chosen earlier in GlobalInfo. When
 * the user starts, it routes to the pairing screen that matches that device's network method. On
 * creation it rebuilds the status-bar helper and fills the title, subtitle and product image from
 * the selected device, preferring ODM personality texts over product config texts. The start
 * button reads the selected device again at click time, so the device held then decides the route.
 * The close button only finishes.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import unnamed.BasePresenter;
import unnamed.CommonUtil;
import unnamed.GlobalInfo;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.LogUtil;

@Route(path = "/device/activity/network/PrepareConfigurationActivity")
public class PrepareConfigurationActivity extends BaseActivity {

    @BindView(R2.id.iv_prepare_close)
    ImageView ivPrepareClose;
    @BindView(R2.id.tv_prepare_msg)
    TextView  tvPrepareMsg;
    @BindView(R2.id.tv_prepare_msg1)
    TextView  tvPrepareMsg1;
    @BindView(R2.id.btn_start_match)
    Button    btnStartMatch;
    @BindView(R2.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R2.id.iv_prepare_icon)
    ImageView iv_prepare_icon;
    @BindView(R2.id.ll_search_animation)
    LinearLayout llSearchAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindFloatListener();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_prepare_configuration;
    }

    private void bindFloatListener() {
        // The status-bar helper is rebuilt only when the base class already created one, and the
        // old instance is destroyed before it is replaced.
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = ImmersionBar.with(this)
                    .statusBarColor(R.color.white).statusBarDarkFont(true)
                    .fitsSystemWindows(true);
            immersionBar.init();
        }

        CommonUtil.setDrawable(btnStartMatch);
        StandardDeviceTypeBean deviceTypeBean = GlobalInfo.getSelectDevic();
        // Texts change only when both the title and the subtitle of a pair are non-empty. The
        // personality pair wins, then the product config's wifisetup pair, and if neither pair is
        // complete the layout's own texts stay. For example, a personality with a title but an
        // empty vice title falls through to the product config.
        if (deviceTypeBean != null && deviceTypeBean.getOdmConfig() != null &&
                deviceTypeBean.getOdmConfig().getPersonality() != null &&
                !TextUtils.isEmpty(deviceTypeBean.getOdmConfig().getPersonality().getTitle())
                && !TextUtils.isEmpty(deviceTypeBean.getOdmConfig().getPersonality().getViceTitle())) {
            tvPrepareMsg.setText(deviceTypeBean.getOdmConfig().getPersonality().getTitle());
            tvPrepareMsg1.setText(deviceTypeBean.getOdmConfig().getPersonality().getViceTitle());
        } else if (deviceTypeBean != null && deviceTypeBean.getProductConfig() != null &&
                !TextUtils.isEmpty(deviceTypeBean.getProductConfig().getWifisetup_title())
                && !TextUtils.isEmpty(deviceTypeBean.getProductConfig().getWifisetup_subtitle())) {
            tvPrepareMsg.setText(deviceTypeBean.getProductConfig().getWifisetup_title());
            tvPrepareMsg1.setText(deviceTypeBean.getProductConfig().getWifisetup_subtitle());
        }

        // The image loads only for a non-empty image string; otherwise the icon keeps whatever the
        // layout gave it.
        if (GlobalInfo.getSelectDevic() != null &&
                !TextUtils.isEmpty(GlobalInfo.getSelectDevic().getImage())) {
            Glide.with(this).load(GlobalInfo.getSelectDevic()
                    .getImage()).into(iv_prepare_icon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    @OnClick(R2.id.iv_prepare_close)
    public void onCloseViewClicked() {
        finish();
    }

    @OnClick(R2.id.btn_start_match)
    public void onStartViewClicked() {
        StandardDeviceTypeBean deviceTypeBean = GlobalInfo.getSelectDevic();
        // The ODM branch decides by the first entry of the personality's network list alone,
        // compared with localized string resources. Later entries are ignored, and a value that
        // matches none navigates nowhere. The sound and AP methods both lead to the Wi-Fi input
        // screen.
        if (deviceTypeBean != null && deviceTypeBean.getOdmConfig() != null && deviceTypeBean.getOdmConfig().hasNetwork()) {
            OdmConfigBean odmConfigBean = deviceTypeBean.getOdmConfig();
            LogUtil.d("PrepareConfigurationAct", "odmConfig = "
                    + odmConfigBean.getPersonality().getNetwork());
            if (getString(R.string.device_ble_network).equals(odmConfigBean
                    .getPersonality().getNetwork().get(0))) {
                ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity").navigation();
            } else if (getString(R.string.device_sound_network).equals(odmConfigBean
                    .getPersonality().getNetwork().get(0))) {
                ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
            } else if (getString(R.string.device_scan_network).equals(odmConfigBean
                    .getPersonality().getNetwork().get(0))) {
                ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
            } else if (getString(R.string.device_ap_network).equals(odmConfigBean
                    .getPersonality().getNetwork().get(0))) {
                ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
            }
        } else if (deviceTypeBean != null && deviceTypeBean.getProductConfig() != null &&
                deviceTypeBean.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scopeBean = deviceTypeBean.getProductConfig().getScope();
            if (scopeBean.isBind_ble()) {
                ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity").navigation();
            } else if (scopeBean.isBind_sound()) {
                ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
            } else if (scopeBean.isBind_scan()) {
                ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
            } else if (scopeBean.isBind_wifiap()) {
                ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
            }
        }
    }

    /**
     * 设置动画的状态
     */
    public void setAnimationState(AnimationDrawable an, boolean isRuning) {
        // Acts only on a drawable that is non-null and not running: it starts it when isRuning is
        // true and calls stop when isRuning is false. A running drawable is left as it is.
        if (an != null) {
            if (!an.isRunning()) {
                if (isRuning) {
                    an.start();
                } else {
                    an.stop();
                }
            }
        }
    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, because this screen only reads GlobalInfo and navigates.
        return null;
    }

}
