/*
 * Attaches every view this device-info screen uses to the matching field of a DeviceInfoActivity,
 * and routes eleven clickable rows plus the back button to the activity's handler methods. The
 * constructor does all lookups at once, so a layout that lacks a listed id, or holds a view of the
 * wrong type, fails at bind time with an exception naming the field rather than later with a null.
 * Each clickable view is also kept in a private field of this class. That lets unbind, which may
 * run only once, detach its listener and drop both the view and the activity references.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses that null as its guard against a second call.
   */
  private DeviceInfoActivity target;

  /**
   * These fields mirror only the click targets; plain views bound straight into the activity need
   * no copy here because unbind clears them through the target.
   */
  private View wifiResetView;

  private View bleSettingsView;

  private View toneSettingsView;

  private View lamplightSettingsView;

  private View locationCorrectionView;

  private View nameModifyView;

  private View unBundlingView;

  private View settingReconnectView;

  private View hardwareInfoView;

  private View factorySettingsView;

  private View nearWakeupView;

  /**
   * The back view is held only here, since the activity has no field for it; this is the sole
   * reference unbind can use to remove its listener.
   */
  private View backView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the activity's content view must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the found view is not a CommonTitle; the quoted text is what
    // the error message names.
    target.ctDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ct_device_info, "field 'ctDeviceInfo'", CommonTitle.class);
    target.ivWifiIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_icon, "field 'ivWifiIcon'", ImageView.class);
    target.tvWifiTitle = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'tvWifiTitle'", TextView.class);
    target.tvWifiMsg = Utils.findRequiredViewAsType(source, R.id.tv_wifi_msg, "field 'tvWifiMsg'", TextView.class);
    // Bound as a plain View with no cast, so any view type in the layout satisfies it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivBleIcon = Utils.findRequiredViewAsType(source, R.id.iv_ble_icon, "field 'ivBleIcon'", ImageView.class);
    target.tvBleTitle = Utils.findRequiredViewAsType(source, R.id.tv_ble_title, "field 'tvBleTitle'", TextView.class);
    target.tvBleMsg = Utils.findRequiredViewAsType(source, R.id.tv_ble_msg, "field 'tvBleMsg'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_device_control, "field 'mSeekBar'", SeekBar.class);
    // The description names both the field and the handler, so a missing id reports both in the
    // error.
    view = Utils.findRequiredView(source, R.id.siv_device_wifi_reset, "field 'sivDeviceWifiReset' and method 'onWiFiResetViewClicked'");
    target.sivDeviceWifiReset = Utils.castView(view, R.id.siv_device_wifi_reset, "field 'sivDeviceWifiReset'", SimpleItemView.class);
    // Stored before the listener is set so unbind can still reach this view after the activity's
    // field has been nulled.
    wifiResetView = view;
    // The debouncing listener ignores a repeat click that arrives while an earlier click is still
    // being handled, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument; the clicked view passed in is dropped.
        target.onWiFiResetViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_ble_settings, "field 'sivDeviceBleSettings' and method 'onBleViewClicked'");
    target.sivDeviceBleSettings = Utils.castView(view, R.id.siv_device_ble_settings, "field 'sivDeviceBleSettings'", SimpleItemView.class);
    bleSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBleViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_tone_settings, "field 'sivDeviceToneSettings' and method 'onToneViewClicked'");
    target.sivDeviceToneSettings = Utils.castView(view, R.id.siv_device_tone_settings, "field 'sivDeviceToneSettings'", SimpleItemView.class);
    toneSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToneViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_lamplight_settings, "field 'sivDeviceLamplightSettings' and method 'onLamplightViewClicked'");
    target.sivDeviceLamplightSettings = Utils.castView(view, R.id.siv_device_lamplight_settings, "field 'sivDeviceLamplightSettings'", SimpleItemView.class);
    lamplightSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLamplightViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_location_correction, "field 'sivDeviceLocationCorrection' and method 'onLocationViewClicked'");
    target.sivDeviceLocationCorrection = Utils.castView(view, R.id.siv_device_location_correction, "field 'sivDeviceLocationCorrection'", SimpleItemView.class);
    locationCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_name_modify, "field 'sivDeviceNameModify' and method 'onModifyViewClicked'");
    target.sivDeviceNameModify = Utils.castView(view, R.id.siv_device_name_modify, "field 'sivDeviceNameModify'", SimpleItemView.class);
    nameModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_unbundling, "field 'sivUnBundling' and method 'onUnBundlingViewClicked'");
    target.sivUnBundling = Utils.castView(view, R.id.siv_device_unbundling, "field 'sivUnBundling'", SimpleItemView.class);
    unBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnBundlingViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_setting_reconnect, "field 'sivSettingReconnect' and method 'onSettingReconnectViewClicked'");
    target.sivSettingReconnect = Utils.castView(view, R.id.siv_setting_reconnect, "field 'sivSettingReconnect'", SimpleItemView.class);
    settingReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingReconnectViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_hardware_info, "field 'sivHardwareInfo' and method 'onHardwareInfoViewClicked'");
    target.sivHardwareInfo = Utils.castView(view, R.id.siv_device_hardware_info, "field 'sivHardwareInfo'", SimpleItemView.class);
    hardwareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardwareInfoViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_factory_settings, "field 'sivFactorySettings' and method 'onFactorySettingsViewClicked'");
    target.sivFactorySettings = Utils.castView(view, R.id.siv_device_factory_settings, "field 'sivFactorySettings'", SimpleItemView.class);
    factorySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFactorySettingsViewClicked();
      }
    });
    // This icon has no handler, so it is bound straight into the activity and no copy is kept
    // here.
    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_info_icon, "field 'ivInfoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.siv_device_near_wakeup, "field 'sivDeviceNearWakeup' and method 'onNearWakeupClicked'");
    target.sivDeviceNearWakeup = Utils.castView(view, R.id.siv_device_near_wakeup, "field 'sivDeviceNearWakeup'", SimpleItemView.class);
    nearWakeupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearWakeupClicked();
      }
    });
    target.volumeLayout = Utils.findRequiredViewAsType(source, R.id.volume_layout, "field 'volumeLayout'", LinearLayout.class);
    target.wifiBleLayout = Utils.findRequiredViewAsType(source, R.id.ll_device_wifi_ble, "field 'wifiBleLayout'", LinearLayout.class);
    target.tvConnectLayout = Utils.findRequiredViewAsType(source, R.id.ll_tv_connect, "field 'tvConnectLayout'", LinearLayout.class);
    target.ivTVConnect = Utils.findRequiredViewAsType(source, R.id.iv_tv_connect, "field 'ivTVConnect'", ImageView.class);
    target.tvTVConnect = Utils.findRequiredViewAsType(source, R.id.tv_tv_connect, "field 'tvTVConnect'", TextView.class);
    target.llDeviceInfoSetting = Utils.findRequiredViewAsType(source, R.id.ll_device_info_setting, "field 'llDeviceInfoSetting'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_device_info_settings, "field 'mRecyclerView'", RecyclerView.class);
    // Only a method is bound for this id, so the view is looked up and listened to but never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the field can be nulled before the per-view cleanup, making
    // any second call hit the guard below.
    DeviceInfoActivity target = this.target;
    // A second unbind throws here rather than reaching the listener views below, which would
    // already be null and fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that touches these fields gets null, so none of it may run
    // after unbind.
    target.ctDeviceInfo = null;
    target.ivWifiIcon = null;
    target.tvWifiTitle = null;
    target.tvWifiMsg = null;
    target.line = null;
    target.ivBleIcon = null;
    target.tvBleTitle = null;
    target.tvBleMsg = null;
    target.mSeekBar = null;
    target.sivDeviceWifiReset = null;
    target.sivDeviceBleSettings = null;
    target.sivDeviceToneSettings = null;
    target.sivDeviceLamplightSettings = null;
    target.sivDeviceLocationCorrection = null;
    target.sivDeviceNameModify = null;
    target.sivUnBundling = null;
    target.sivSettingReconnect = null;
    target.sivHardwareInfo = null;
    target.sivFactorySettings = null;
    target.ivInfoIcon = null;
    target.sivDeviceNearWakeup = null;
    target.volumeLayout = null;
    target.wifiBleLayout = null;
    target.tvConnectLayout = null;
    target.ivTVConnect = null;
    target.tvTVConnect = null;
    target.llDeviceInfoSetting = null;
    target.mRecyclerView = null;

    // Each anonymous listener captures the activity; removing it cuts the view's path back to the
    // activity, and nulling the field releases the view itself.
    wifiResetView.setOnClickListener(null);
    wifiResetView = null;
    bleSettingsView.setOnClickListener(null);
    bleSettingsView = null;
    toneSettingsView.setOnClickListener(null);
    toneSettingsView = null;
    lamplightSettingsView.setOnClickListener(null);
    lamplightSettingsView = null;
    locationCorrectionView.setOnClickListener(null);
    locationCorrectionView = null;
    nameModifyView.setOnClickListener(null);
    nameModifyView = null;
    unBundlingView.setOnClickListener(null);
    unBundlingView = null;
    settingReconnectView.setOnClickListener(null);
    settingReconnectView = null;
    hardwareInfoView.setOnClickListener(null);
    hardwareInfoView = null;
    factorySettingsView.setOnClickListener(null);
    factorySettingsView = null;
    nearWakeupView.setOnClickListener(null);
    nearWakeupView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
