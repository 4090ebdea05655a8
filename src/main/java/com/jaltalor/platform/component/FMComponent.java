/*
 * Declares the FM channel entry points and the mechanism that opens a fragment through a proxy
 * activity. The holder creates the implementation from a class name when the holder is first
 * touched. It builds the starter lazily from starterClass and then caches it, so a replacement
 * starterClass only takes effect if it is set before the first getStarter call. The default
 * launcher never shows the fragment instance itself: it sends the fragment's class name and a copy
 * of its arguments in an intent for JumpProxyActivity.
 */
package com.jaltalor.platform.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.reflect.ClassInstantiator;

/**
 * FM频道
 */
public interface FMComponent {

    class FMComponentHolder {
        public static FMComponent impl
                = (FMComponent) ClassInstantiator.fromClassName("com.jaltalor.platform.component.myfm.MyFMComponentImpl");

        /**
         * This is the swappable starter type, and it is read only while no starter is cached.
         */
        public static Class<? extends FragmentStarter> starterClass = FragmentLauncher.class;

        private static FragmentStarter starter;

        /**
         * The null check and assignment form a plain unsynchronized lazy init, and a null result
         * from the instantiator is tried again on the next call.
         */
        public static FragmentStarter getStarter() {
            if (starter == null)
                starter = (FragmentStarter) ClassInstantiator.fromClass(starterClass);
            return starter;
        }
    }

    boolean needOpenFMPage(Activity context);

    FMView getMyFMView(Context context);

    interface FragmentStarter {
        void startFragment(Context context, Fragment fragment);
    }

    class FragmentLauncher implements FragmentStarter {

        @Override
        public void startFragment(Context context, Fragment fragment) {
            Intent intent = new Intent(context, JumpProxyActivity.class);
            intent.putExtra("fragmentClass", fragment.getClass().getName());

            // Only String, Integer and Boolean values are copied, and anything else, including a
            // null value, is logged and dropped. For example, MyFMFragment.newInstance(null, -1,
            // true) gets pageType and showTopNews copied, but its null selectedTrackId is not.
            Bundle args = fragment.getArguments();
            if (args != null) {
                for (String key : args.keySet()) {
                    Object value = args.get(key);
                    if (value instanceof String) {
                        intent.putExtra(key, (String) value);
                    } else if (value instanceof Integer) {
                        intent.putExtra(key, (Integer) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else {
                        Logger.traceValuesQuietly("PosTopTAG", "startFragment() else....", key, value);
                    }
                }
            }
            context.startActivity(intent);
        }
    }

}
