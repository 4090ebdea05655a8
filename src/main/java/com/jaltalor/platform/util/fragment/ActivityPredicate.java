package com.jaltalor.platform.util.fragment;

import android.app.Activity;

public interface ActivityPredicate {
    /**
     * Checks given activity.
     *
     * @param activity activity to check.
     * @return true if activity meets certain preconditions or false otherwise.
     */
    boolean accept(Activity activity);
}
