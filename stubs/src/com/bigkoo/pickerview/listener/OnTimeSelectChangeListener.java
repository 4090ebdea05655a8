/* Stand-in for Android-PickerView 4.x's OnTimeSelectChangeListener (com.bigkoo.pickerview, not served): told of each turn of a time wheel. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
