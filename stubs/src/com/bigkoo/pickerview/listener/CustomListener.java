/* Stand-in for Android-PickerView 4.x's CustomListener (com.bigkoo.pickerview, not served): hands over the picker's own layout to set up its buttons. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
