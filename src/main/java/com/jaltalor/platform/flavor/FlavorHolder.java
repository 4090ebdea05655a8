package com.jaltalor.platform.flavor;

import android.support.v4.app.Fragment;

import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;

import java.util.ArrayList;

/**
 * 各 flavor 可以注册的页面工厂；未注册时使用平台默认页面
 */
public class FlavorHolder {

    public abstract static class ChannelFactory {
        public static ChannelFactory instance;

        public abstract Fragment create(ArrayList<ChannelInfo> channelList, JaltalorMusicFragment.PageConfig pageConfig);
    }
}
