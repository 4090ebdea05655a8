/*
 * Declares a context check and a holder that creates its implementation by class name through
 * reflection, once, when the holder class is initialized.
 */
package com.jaltalor.platform.sdk.checker;

import android.content.Context;

import com.jaltalor.reflect.ClassInstantiator;
import com.jaltalor.platform.util.AppContext;

public interface ApiChecker {
    boolean check(Context context);

    class ApiCheckerHolder {
        public static ApiChecker implementation;
        static {
            // Runs once during class initialization. The field is public and not final, so it can
            // be replaced afterwards.
            implementation = (ApiChecker) ClassInstantiator.newInstance("com.jaltalor.checker.APICheckerImpl");
        }

        /**
         * Passes when no checker implementation is available.
         */
        public static boolean check() {
            return implementation !=null ?implementation.check(AppContext.getApplication()) :true;
        }
    }
}
