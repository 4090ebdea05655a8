package com.quavador.companionapp.module.device.fragment;

/**
 * 设备列表界面的旧路由 /device/fragment/DeviceFragment，界面即 DeviceFragment2
 */
public class DeviceFragment extends DeviceFragment2 {
}
