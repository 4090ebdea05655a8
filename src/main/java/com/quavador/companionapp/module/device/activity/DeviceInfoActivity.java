/*
 * Shows one device's settings screen with its Wi-Fi and Bluetooth state, its TV-connect state, a
 * volume bar and a set of setting rows. onCreate calls the presenter right after super.onCreate
 * and then runs initView. initView chooses which rows to show, either from page 2 of the device
 * type's ODM configuration or from the scope flags in its product config. The presenter reports
 * back through the View2 methods, and the basicInfo it delivers gates the Bluetooth, near-wakeup
 * and hardware-info actions. Rows taken from the ODM page are kept in settingsList, and
 * onItemAdapter indexes that list by position. Rename and unbind share a single dialog field and a
 * single listener, and dialogAction tells the listener which of the two to run.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.DeviceInfoSettingsAdapter;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.PagesBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.SettingsBean;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.ScreenUtils;
import unnamed.OkCancelDialog;
import unnamed.DeviceSettingContract;
import unnamed.DeviceControlPresenter;
import unnamed.InputUtils;
import unnamed.GlobalInfo;
import unnamed.RxEventBus;
import unnamed.RemoteClient;
import unnamed.NetworkUtils;

/**
 * Other screens open this activity through ARouter by this path and pass the device as the
 * "PARAM_DEVCIE" extra, which is read into deviceBean.
 */
@Route(path = "/device/activity/DeviceInfoActivity")
public class DeviceInfoActivity extends BaseActivity<DeviceSettingContract.Presenter>
        implements DeviceInfoSettingsAdapter.OnItemAdapterListener, DeviceSettingContract.View2 {
    private static final String tag = "DeviceInfoActivity";
    @BindView(R2.id.ct_deviceInfo)
    CommonTitle ctDeviceInfo;
    @BindView(R2.id.iv_tv_connect)
    ImageView ivTVConnect;
    @BindView(R2.id.tv_tv_connect)
    TextView tvTVConnect;
    @BindView(R2.id.iv_wifi_icon)
    ImageView ivWifiIcon;
    @BindView(R2.id.tv_wifi_title)
    TextView tvWifiTitle;
    @BindView(R2.id.tv_wifi_msg)
    TextView tvWifiMsg;
    @BindView(R2.id.iv_ble_icon)
    ImageView ivBleIcon;
    @BindView(R2.id.tv_ble_title)
    TextView tvBleTitle;
    @BindView(R2.id.tv_ble_msg)
    TextView tvBleMsg;

    @BindView(R2.id.siv_setting_reconnect)
    SimpleItemView sivSettingReconnect;
    @BindView(R2.id.siv_factory_settings)
    SimpleItemView sivFactorySettings;
    @BindView(R2.id.siv_device_wifi_reset)
    SimpleItemView sivDeviceWifiReset;
    @BindView(R2.id.siv_device_ble_settings)
    SimpleItemView sivDeviceBleSettings;
    @BindView(R2.id.siv_device_tone_settings)
    SimpleItemView sivDeviceToneSettings;
    @BindView(R2.id.siv_device_location_correction)
    SimpleItemView sivDeviceLocationCorrection;
    @BindView(R2.id.siv_device_lamplight_settings)
    SimpleItemView sivDeviceLamplightSettings;
    @BindView(R2.id.siv_device_near_wakeup)
    SimpleItemView sivDeviceNearWakeup;
    @BindView(R2.id.siv_device_name_modify)
    SimpleItemView sivDeviceNameModify;
    @BindView(R2.id.siv_unBundling)
    SimpleItemView sivUnBundling;
    @BindView(R2.id.siv_hardware_info)
    SimpleItemView sivHardwareInfo;

    @BindView(R2.id.ll_device_info_setting)
    LinearLayout llDeviceInfoSetting;
    @BindView(R2.id.wifi_ble_layout)
    LinearLayout wifiBleLayout;
    @BindView(R2.id.tv_connect_layout)
    LinearLayout tvConnectLayout;
    @BindView(R2.id.volume_layout)
    LinearLayout volumeLayout;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.iv_info_icon)
    ImageView ivInfoIcon;

    /**
     * Set by the ARouter injector from the intent extra of this name. initView accepts a null
     * value here, but the Wi-Fi reset handler, the hardware-info handler and the configuration-row
     * handler read it directly, so the extra must be present before those run.
     */
    @Autowired(name = "PARAM_DEVCIE")
    DeviceBean deviceBean;
    @BindView(R2.id.mSeekBar)
    SeekBar mSeekBar;
    /**
     * Holds the most recently created rename or unbind dialog. The listener reads its text and
     * hands it to the presenter, so it must be the dialog that dialogAction describes.
     */
    private OkCancelDialog dialog;
    /**
     * Stays null until setDeviceBasicInfo delivers a non-null value. While it is null, the
     * Bluetooth, near-wakeup and hardware-info actions do nothing when tapped.
     */
    private DeviceBasicInfo basicInfo;
    /**
     * 1 means rename and 2 means unbind. It is set together with dialog so that onClickOk knows
     * which action to run.
     */
    private int dialogAction;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    private DeviceInfoSettingsAdapter settingsAdapter;
    /**
     * Holds the rows of the ODM page minus the entries shown in the fixed layouts. onItemAdapter
     * uses a tapped position as an index into this list.
     */
    private List<SettingsBean> settingsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and the bound views are used right after this call, so it has to come
        // first.
        super.onCreate(savedInstanceState);
        presenter.setVolume();
        presenter.getTitleName();

        initView();
    }

    private void initView() {
        // This must run before the ODM branch below, because setSettingView hands its rows to
        // settingsAdapter, which is created here.
        initRecyclerView();
        //音量进度条的颜色随着主题颜色变化
        setSeekBarColor(mSeekBar, GlobalInfo.getThemeColor());
        //设置标题背景颜色
        ctDeviceInfo.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // With no deviceBean, no device type, or neither config usable, every view keeps the
        // visibility set in the layout.
        if (deviceBean != null && deviceBean.getStandardDeviceTypeBean() != null) {
            StandardDeviceTypeBean standardDeviceTypeBean = deviceBean.getStandardDeviceTypeBean();
            if (!TextUtils.isEmpty(standardDeviceTypeBean.getImage())) {
                Glide.with(this).load(standardDeviceTypeBean.getImage()).into(ivInfoIcon);
            }
            // An ODM config with pages takes priority unless the product type code is "DS". For
            // example, a "DS" device that has pages still falls through to the scope branch.
            if (standardDeviceTypeBean.getOdmConfig() != null && standardDeviceTypeBean.getOdmConfig().getPages() != null
                    && !"DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                //先全部隐藏，再按配置页面的设置项显示
                llDeviceInfoSetting.setVisibility(View.GONE);
                wifiBleLayout.setVisibility(View.GONE);
                tvConnectLayout.setVisibility(View.GONE);
                volumeLayout.setVisibility(View.GONE);
                sivDeviceWifiReset.setVisibility(View.GONE);
                sivSettingReconnect.setVisibility(View.GONE);
                sivDeviceBleSettings.setVisibility(View.GONE);
                sivDeviceToneSettings.setVisibility(View.GONE);

                sivDeviceNameModify.setVisibility(View.GONE);
                sivUnBundling.setVisibility(View.GONE);
                sivHardwareInfo.setVisibility(View.GONE);
                sivDeviceLocationCorrection.setVisibility(View.GONE);
                sivFactorySettings.setVisibility(View.GONE);
                sivDeviceNearWakeup.setVisibility(View.GONE);

                // Only pages numbered 2 feed the rows. Each call to setSettingView with a
                // non-empty settings list replaces settingsList and the adapter data, so the last
                // such page wins.
                for (PagesBean pagesBean : standardDeviceTypeBean.getOdmConfig().getPages()) {
                    if (2 == pagesBean.getPage()) {
                        setSettingView(pagesBean);
                    }
                }

                // getPersonality() must be non-null here. The sub-colour it yields is only logged
                // and is not applied to any view.
                String subColor = standardDeviceTypeBean.getOdmConfig().getPersonality().getSubColor();
                Log.d(tag, "initView subColor : " + subColor);
            } else if (standardDeviceTypeBean.getProductConfig() != null && standardDeviceTypeBean.getProductConfig().getScope() != null) {
                ProductConfig.ScopeBean scopeBean = standardDeviceTypeBean.getProductConfig().getScope();
                // In this branch the settings container is shown and each row follows its own
                // scope flag, with no list rows built.
                llDeviceInfoSetting.setVisibility(View.VISIBLE);
                volumeLayout.setVisibility(scopeBean.isSetting_sound() ? View.VISIBLE : View.GONE);
                sivDeviceWifiReset.setVisibility(scopeBean.isSetting_wifi_rest() ? View.VISIBLE : View.GONE);
                sivDeviceBleSettings.setVisibility(scopeBean.isSetting_ble() ? View.VISIBLE : View.GONE);

                sivDeviceNameModify.setVisibility(scopeBean.isSetting_dev_name() ? View.VISIBLE : View.GONE);
                sivUnBundling.setVisibility(scopeBean.isSetting_unbind() ? View.VISIBLE : View.GONE);

                // The reconnect flag drives three views. When it is on, the reconnect row and the
                // TV-connect block show and the Wi-Fi/Bluetooth block hides; when it is off, the
                // reverse happens.
                sivSettingReconnect.setVisibility(scopeBean.isSetting_reconnect() ? View.VISIBLE : View.GONE);
                tvConnectLayout.setVisibility(scopeBean.isSetting_reconnect() ? View.VISIBLE : View.GONE);
                wifiBleLayout.setVisibility(scopeBean.isSetting_reconnect() ? View.GONE : View.VISIBLE);

                // Hardware info and near wakeup are always hidden here. The tone, location,
                // factory-reset and lamplight rows are not touched, so they keep their layout
                // visibility.
                sivHardwareInfo.setVisibility(View.GONE);
                sivDeviceNearWakeup.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // The adapter receives this activity both as its context and as the OnItemAdapterListener,
        // whose onItemAdapter handles row positions.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off for the list.
        mRecyclerView.setNestedScrollingEnabled(false);
        settingsAdapter = new DeviceInfoSettingsAdapter(this, this);
        mRecyclerView.setAdapter(settingsAdapter);
    }

    /**
     * 设置seekBar颜色
     *
     * @param color color
     */
    public void setSeekBarColor(SeekBar seekBar, String color) {
        //修改滑动部分颜色
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        // Index 1 requires the progress drawable to be a LayerDrawable with at least two layers.
        // color must be a string that Color.parseColor accepts, such as "#FF5722". SRC mode
        // replaces the layer's pixels with that colour, while SRC_ATOP on the thumb tints only its
        // opaque area.
        Drawable drawable = layerDrawable.getDrawable(1);
        drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC);
        //修改滑块颜色
        seekBar.getThumb().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

        seekBar.invalidate();//刷新重置
    }

    /**
     * Turns one ODM page into screen state. The names device_setting_1 and device_setting_2 reveal
     * the shared Wi-Fi/Bluetooth block, device_setting_9 reveals the TV-connect block, and
     * device_setting_3 reveals the volume bar; none of these become rows. Near wakeup reveals its
     * row view and is also kept in the list. Every other name becomes a row. Example: the settings
     * [device_setting_1, device_setting_7, device_near_wakeup_word] show the Wi-Fi/Bluetooth block
     * and yield a two-entry list.
     */
    private void setSettingView(PagesBean pagesBean) {
        Log.d(tag, "setSettingView : " + pagesBean.getPage());
        List<SettingsBean> settings = pagesBean.getSettings();
        if (settings != null && settings.size() > 0) {
            Log.d(tag, "setSettingView settings : " + settings.toString());
            // A fresh list is built on each call, so a later page replaces the rows instead of
            // adding to them. An empty or null settings list leaves the previous list and adapter
            // data in place.
            settingsList = new ArrayList<>();
            for (SettingsBean settingsBean : settings) {
                //设置对应功能的图片
                if (getString(R.string.device_setting_1).equals(settingsBean.getName())
                        || getString(R.string.device_setting_2).equals(settingsBean.getName())) {
                    wifiBleLayout.setVisibility(View.VISIBLE);
                    // The name picks the icon target: device_setting_1 loads its icon into
                    // ivWifiIcon, and device_setting_2 loads into ivBleIcon.
                    loadSettingIcon(settingsBean, getString(R.string.device_setting_1).equals(settingsBean.getName())
                            ? ivWifiIcon : ivBleIcon);
                } else if (getString(R.string.device_setting_9).equals(settingsBean.getName())) {
                    tvConnectLayout.setVisibility(View.VISIBLE);
                    loadSettingIcon(settingsBean, ivTVConnect);
                } else if (getString(R.string.device_setting_3).equals(settingsBean.getName())) {
                    volumeLayout.setVisibility(View.VISIBLE);
                } else if (getString(R.string.device_near_wakeup_word).equals(settingsBean.getName())) {
                    sivDeviceNearWakeup.setVisibility(View.VISIBLE);
                }
                //其他设置
                if (!getString(R.string.device_setting_1).equals(settingsBean.getName())
                        && !getString(R.string.device_setting_2).equals(settingsBean.getName())
                        && !getString(R.string.device_setting_3).equals(settingsBean.getName())
                        && !getString(R.string.device_setting_9).equals(settingsBean.getName())) {
                    settingsList.add(settingsBean);
                }
            }
            settingsAdapter.setArrayList(settingsList);

        } else {
            Log.e(tag, "setSettingView settings null ");
        }
    }

    private void loadSettingIcon(SettingsBean settingsBean, ImageView imageView) {
        // Loads the icon through Glide using the default request options from GlobalInfo.
        Glide.with(this)
                .applyDefaultRequestOptions(GlobalInfo.getOptions())
                .load(settingsBean.getIcon())
                .into(imageView);
    }

    @Override
    protected void onResume() {
        // This check repeats on every resume, so coming back from the reconnect screen refreshes
        // the TV-connect indicator.
        super.onResume();
        //端耳连接状态
        presenter.getVolume();
        // The indicator shows connected only when the remote client is open and its socket device
        // id equals the current device id. The current id must be non-null here; a null socket id
        // just counts as not connected.
        if (RemoteClient.getInstance().clientIsOpen()
                && GlobalInfo.getCurrentDeviceId().equals(GlobalInfo.getCurrWebSocketDeviceId())) {
            ivTVConnect.setImageResource(R.drawable.ico_connected);
            tvTVConnect.setText(R.string.device_ble_connect);
        } else {
            ivTVConnect.setImageResource(R.drawable.ico_unconnected);
            tvTVConnect.setText(R.string.device_ble_ununited);
        }

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_device_info;
    }

    @Override
    public DeviceSettingContract.Presenter initPresenter() {
        // The presenter is built with this activity and the launching intent.
        return new DeviceControlPresenter(this, getIntent(), this);
    }

    @Override
    public void setTitleName(final String deviceName) {
        // A null or empty name is ignored, so any earlier title stays. Otherwise the name fills
        // both the title bar and the rename row's right-hand text.
        if (!TextUtils.isEmpty(deviceName)) {
            ctDeviceInfo.getTitle().setText(deviceName);
            sivDeviceNameModify.setRightText(deviceName);
        }
    }

    @Override
    public void setDeviceBasicInfo(DeviceBasicInfo deviceBasicInfo) {
        // A null info is ignored and the previous basicInfo is kept. Once any info has arrived,
        // the gated actions stay enabled.
        if (deviceBasicInfo != null) {
            basicInfo = deviceBasicInfo;
            Log.d(tag, "setDeviceBasicInfo basicInfo = " + basicInfo.toString());
            if (deviceBasicInfo.isWifiState()) {
                ivWifiIcon.setImageResource(R.drawable.ico_wifi_on2);
                tvWifiMsg.setText(R.string.device_wifi_online);
            } else {
                ivWifiIcon.setImageResource(R.drawable.ico_wifi_off2);
                tvWifiMsg.setText(R.string.device_wifi_offline);
            }

            if (deviceBasicInfo.isBluetooth()) {
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_on2);
                tvBleMsg.setText(R.string.device_ble_connect);
            } else {
                ivBleIcon.setImageResource(R.drawable.ico_bluetooth_off2);
                tvBleMsg.setText(R.string.device_ble_ununited);
            }
        }
    }

    @Override
    public SeekBar mSeekBar() {
        // Exposes the bound bar so the presenter can work on it directly, whereas
        // setSeekBarProgress only moves its position.
        return mSeekBar;
    }

    @Override
    public void setSeekBarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Event 7901 is sent whether the user leaves through the system back key or through the
        // title's back button.
        RxEventBus.getDefault().sendEmptyRxEvent(7901);
    }

    @OnClick(R2.id.ib_back_main)
    public void onBackViewClicked() {
        RxEventBus.getDefault().sendEmptyRxEvent(7901);
        finish();
    }


    @OnClick(R2.id.siv_device_wifi_reset)
    public void onWiFiResetViewClicked() {
        // The device type is stored in GlobalInfo before routing, because the configuration screen
        // is opened without any extras.
        StandardDeviceTypeBean currentDeviceBean = deviceBean.getStandardDeviceTypeBean();
        if (currentDeviceBean != null) {
            Log.d(tag, "onWiFiResetViewClicked: " + currentDeviceBean.toString());
            GlobalInfo.setSelectDevic(currentDeviceBean);
        }
        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
    }

    @OnClick(R2.id.siv_device_ble_settings)
    public void onBleViewClicked() {
        // The network is checked before basicInfo. With no network a toast shows even if info is
        // present; with the network up but no basicInfo, the tap does nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.str_net_err));
            return;
        }
        if (basicInfo != null) {
            ARouter.getInstance()
                    .build("/device/activity/BleSettingsActivity")
                    .withBoolean("isBluetooth", basicInfo.isBluetooth())//是否连接
                    .navigation();
        }
    }

    @OnClick(R2.id.siv_device_tone_settings)
    public void onToneViewClicked() {
        ARouter.getInstance().build("/device/activity/ToneSettingsActivity").navigation();
    }

    @OnClick(R2.id.siv_device_lamplight_settings)
    public void onLamplightViewClicked() {
        // This opens the same tone-settings route as the tone row.
        ARouter.getInstance().build("/device/activity/ToneSettingsActivity").navigation();
    }

    @OnClick(R2.id.siv_device_location_correction)
    public void onLocationViewClicked() {
        ARouter.getInstance().build("/device/activity/LocationCorrectionActivity").navigation();
    }

    @OnClick(R2.id.siv_device_near_wakeup)
    public void onNearWakeupClicked() {
        if (basicInfo != null) {
            // Passes the wake-up flag from the latest basicInfo.
            ARouter.getInstance().build("/device/activity/NearWakeupActivity").withBoolean("isNearWakeup", basicInfo.isWakeUp())
                    .navigation();
        }
    }

    @OnClick(R2.id.siv_device_name_modify)
    public void onModifyViewClicked() {
        //修改设备名弹窗
        DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
        Log.i(tag, "unbundling currentDeviceBean  = " + currentDeviceBean);
        String currentDeviceBeanName = null;
        // The dialog is prefilled with the alias only when the current device has a non-empty
        // device name. Otherwise it opens with null text.
        if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
            currentDeviceBeanName = currentDeviceBean.getDeviceAlias();
        }
        dialog = new OkCancelDialog(this,
                1, getString(R.string.device_name_modify),
                currentDeviceBeanName);
        // The same value 1 goes into the dialog and into dialogAction, and onClickOk reads
        // dialogAction to perform the rename.
        dialogAction = 1;
        dialog.setListener(dialogListener);
        dialog.showDialog();
        // The confirm button takes the theme colour here, while the unbind dialog uses
        // dangerColor.
        dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @OnClick(R2.id.siv_unBundling)
    public void onUnBundlingViewClicked() {
        //解绑弹窗
        DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
        Log.i(tag, "unbundling currentDeviceBean  = " + currentDeviceBean);
        String currentDeviceBeanName = null;
        if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
            currentDeviceBeanName = currentDeviceBean.getDeviceAlias();
        }
        dialog = new OkCancelDialog(this,
                2, getString(R.string.device_unbundling),
                currentDeviceBeanName);
        // 2 routes onClickOk to the unbind branch.
        dialogAction = 2;
        dialog.setListener(dialogListener);
        dialog.showDialog();
        dialog.getBtnRight().setTextColor(getResources().getColor(R.color.dangerColor));
    }

    /*设置端耳重连*/
    @OnClick(R2.id.siv_setting_reconnect)
    public void onSettingReconnectViewClicked() {
        ARouter.getInstance().build("/device/activity/network/TVNetworkActivity")
                .navigation();
    }

    /*硬件信息*/
    @OnClick(R2.id.siv_hardware_info)
    public void onHardwareInfoViewClicked() {
        // The firmware version comes from basicInfo and the name from deviceBean, so both must be
        // set.
        if (basicInfo != null) {
            ARouter.getInstance().build("/device/activity/HardwareInfoActivity")
                    .withString("VERSION", basicInfo.getVersion())
                    .withString("GETDEVICENAME", deviceBean.getDeviceName())
                    .navigation();
        }
    }

    @OnClick(R2.id.siv_factory_settings)
    public void onFactorySettingsViewClicked() {
        ToastUtils.show(this, "该功能未开放");
    }

    @Override
    public void onItemAdapter(int position) {
        // The tapped entry's name is matched against the same string resources that setSettingView
        // used. The position indexes settingsList directly, so it must be below the list's size.
        // Names with no branch here do nothing; device_setting_1, 2, 3 and 9 never reach the list
        // anyway.
        if (settingsList != null && settingsList.size() > 0) {
            SettingsBean settingsBean = settingsList.get(position);
            //设备配网
            if (getString(R.string.device_setting_4).equals(settingsBean.getName())) {
                // Performs the same steps as onWiFiResetViewClicked, written out inline.
                StandardDeviceTypeBean currentDeviceBean = deviceBean.getStandardDeviceTypeBean();
                if (currentDeviceBean != null) {
                    Log.d(tag, "onWiFiResetViewClicked: " + currentDeviceBean.toString());
                    GlobalInfo.setSelectDevic(currentDeviceBean);
                }
                ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
            } else if (getString(R.string.device_setting_5).equals(settingsBean.getName())) {
                //电视联网
                ARouter.getInstance().build("/device/activity/network/TVNetworkActivity")
                        .navigation();
            } else if (getString(R.string.device_setting_6).equals(settingsBean.getName())) {
                //蓝牙
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, getString(R.string.str_net_err));
                    return;
                }
                if (basicInfo != null) {
                    ARouter.getInstance()
                            .build("/device/activity/BleSettingsActivity")
                            .withBoolean("isBluetooth", basicInfo.isBluetooth())//是否连接
                            .navigation();
                }
            } else if (getString(R.string.device_setting_10).equals(settingsBean.getName())) {
                //提示音设置
                ARouter.getInstance().build("/device/activity/ToneSettingsActivity").navigation();
            } else if (getString(R.string.device_setting_7).equals(settingsBean.getName())) {
                //设备重命名
                DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
                String currentDeviceBeanName = null;
                if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
                    Log.i(tag, "unbundling currentDeviceBean  = " + currentDeviceBean.toString());
                    currentDeviceBeanName = currentDeviceBean.getDeviceAlias();
                }
                dialog = new OkCancelDialog(this,
                        1, getString(R.string.device_name_modify),
                        currentDeviceBeanName);
                dialogAction = 1;
                dialog.setListener(dialogListener);
                dialog.showDialog();
                dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            } else if (getString(R.string.device_setting_8).equals(settingsBean.getName())) {
                //解绑
                DeviceBean currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
                String currentDeviceBeanName = null;
                if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
                    Log.i(tag, "unbundling currentDeviceBean  = " + currentDeviceBean.toString());
                    currentDeviceBeanName = currentDeviceBean.getDeviceAlias();
                }
                dialog = new OkCancelDialog(this,
                        2, getString(R.string.device_unbundling),
                        currentDeviceBeanName);
                dialogAction = 2;
                dialog.setListener(dialogListener);
                dialog.showDialog();
                dialog.getBtnRight().setTextColor(getResources().getColor(R.color.dangerColor));
            } else if (getString(R.string.device_hardware_info).equals(settingsBean.getName())) {
                //硬件信息
                onHardwareInfoViewClicked();
            } else if (getString(R.string.device_setting_11).equals(settingsBean.getName())) {
                //定位校准
                ARouter.getInstance().build("/device/activity/LocationCorrectionActivity").navigation();
            } else if (getString(R.string.device_setting_12).equals(settingsBean.getName())) {
                //恢复出厂设置
                ToastUtils.show(this, "该功能未开放");
            } else if (getString(R.string.device_near_wakeup_word).equals(settingsBean.getName())) {
                //近场唤醒
                onNearWakeupClicked();
            }
        } else {
            // An empty or null list makes every tap a no-op.
            Log.e(tag, "onItemAdapter settings null ");
        }
    }

    //dialog回调
    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(tag, "libCommonDialogListener onClickOk  = " + dialogAction);
            DeviceBean currentDeviceBean = null;
            // One listener serves both dialogs, so dialogAction rather than the dialog instance
            // picks the action.
            switch (dialogAction) {
                case 1:
                    //修改设备昵称
                    ScreenUtils.hideKeyboard(dialog.getEditt());
                    currentDeviceBean = GlobalInfo.getCurrentDeviceBean();
                    // With no current device, or one with an empty name, OK does nothing and the
                    // dialog stays open.
                    if (currentDeviceBean != null && !TextUtils.isEmpty(currentDeviceBean.getDeviceName())) {
                        Log.d(tag, "modify  currentDeviceBean = " + currentDeviceBean.toString());
                        // The text is trimmed first, so input made only of spaces counts as empty
                        // and triggers the toast below.
                        String alias = dialog.getEditText().trim();//将edittext对象的信息赋值给一个字符串对象
                        if (!TextUtils.isEmpty(alias)) {
                            // This changes the shared bean from GlobalInfo in place before the
                            // presenter is called.
                            currentDeviceBean.setDeviceAlias(alias);//在这里对对象重命名
                            Log.i(tag, "modify  currentDeviceBean = " + currentDeviceBean.toString());
                            // This listener never dismisses the dialog on OK; the dialog object is
                            // handed to the presenter along with the request.
                            presenter.modify(currentDeviceBean, dialog);
                        } else {
                            ToastUtils.show(DeviceInfoActivity.this, getString(R.string.update_device_msg));
                        }
                    }
                    break;
                case 2:
                    //解绑操作
                    ScreenUtils.hideKeyboard(dialog.getEditt());
                    // Unbind uses no text from the dialog, but the keyboard is still hidden and
                    // the dialog is handed over as it is for rename.
                    presenter.unBundling(dialog);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClickCancel() {
            Log.i(tag, "libCommonDialogListener onClickCancel!!");
            // Cancel only dismisses the dialog. dialogAction keeps its value until the next dialog
            // sets it.
            dialog.dismiss();
        }
    };


}
