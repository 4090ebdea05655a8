/*
 * Contract for the page stack that a hosting activity exposes: starting and stacking fragments,
 * handling back presses, switching child full screen and the page back key, and a keyed store for
 * passing temporary data between pages.
 */
package com.jaltalor.platform.sdk;

import android.support.v4.app.Fragment;

/**
 * 平台页面栈：打开、返回、子页面全屏与返回键设置、页面间的临时数据
 */
public interface JaltalorActivityHelper {
    Fragment getFragment();

    boolean onBackPressed();

    void destroyAll();

    void startFragment(Fragment fragment);

    void putTempData(String key, Object value);

    <T> T getTempData(String key);

    <T> T removeTempData(String key);

    void showLastFragment();

    void addFragmentToStack(Fragment fragment);

    void setChildPageFullScreen(boolean fullScreen);

    boolean isChildPageFullScreen();

    boolean showPageBackKey();

    void setShowPageBackKey(boolean show);
}
