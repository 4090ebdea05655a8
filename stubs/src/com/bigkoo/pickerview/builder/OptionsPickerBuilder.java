/* Stand-in for Android-PickerView 4.x's OptionsPickerBuilder (com.bigkoo.pickerview, not served). */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private boolean outSideCancelable = true;
    private int selectOption;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** The picker shows over the activity's window either way. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        // The argument is ignored here, unlike the library, where true shows the picker inside a
        // Dialog.
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        selectOption = option1;
        return this;
    }

    public OptionsPickerView build() {
        OptionsPickerView picker = new OptionsPickerView(context, listener);
        picker.selectOption = selectOption;
        picker.setUp(layoutRes, customListener, outSideCancelable);
        return picker;
    }
}
