package com.jaltalor.platform.util;

import com.jaltalor.platform.ui.activity.WebViewActivity;

/**
 * 平台web页面的默认处理：JaltalorPlatform.init 把它设为 WebViewActivity 的默认 Delegate
 */
public class WebHandler extends WebViewActivity.Delegate {
}
