/*
 * Implemented by a hosting activity so platform pages can reach its JaltalorActivityHelper.
 */
package com.jaltalor.platform.sdk;

/**
 * 承载平台页面的 Activity：平台页面通过它的帮助类切换子页面
 */
public interface JaltalorActivity {
    JaltalorActivityHelper getJaltalorActivityHelper();
}
