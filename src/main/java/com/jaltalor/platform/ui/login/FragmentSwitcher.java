package com.jaltalor.platform.ui.login;

import android.support.v4.app.Fragment;

/**
 * 说明：Fragment动态切换接口回调
 */

public interface FragmentSwitcher {

    /**
     * 替换当前显示的Fragment
     * @param targetFragment 目标Fragment
     * @param isAddBackStack 是否添加返回栈
     */
    void replaceFragment(Fragment targetFragment, boolean isAddBackStack);
}
