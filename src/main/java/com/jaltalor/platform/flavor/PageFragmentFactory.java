/*
 * Builds the page fragment for a list of channels and a home page configuration. The Holder loads
 * its implementation by reflection from a fully qualified class name.
 */
package com.jaltalor.platform.flavor;

import android.support.v4.app.Fragment;

import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.reflect.ClassInstantiator;

import java.util.ArrayList;

/**
 * Desc: 作⽤：如果提供其他模块的内容，需要把该接口的实现类放到对应loader模块中
 */
public interface PageFragmentFactory {
    Fragment createPageFragment(ArrayList<ChannelInfo> channelItems, JaltalorMusicFragment.PageConfig homePageConfig);

    class Holder{
        /**
         * The lookup and cast run when Holder is first accessed; an object of another type makes
         * the cast throw ClassCastException.
         */
        public static PageFragmentFactory router = (PageFragmentFactory) ClassInstantiator.instantiator("com.jaltalor.platform.flavor.book.picture.BookExtraFlavorRouter");
    }
}
