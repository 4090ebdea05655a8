/*
 * Stand-in for Android-PickerView 4.x's OptionsPickerView (com.bigkoo.pickerview, not served), what
 * OptionsPickerBuilder builds: one wheel of options; returnData() tells the listener the selected index.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.contrarywind.interfaces.IPickerViewData;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Platform NumberPickers stand in for the wheels, and at most two of them are linked.
 * Android-PickerView draws its own WheelView and can link three wheels, so here the third index
 * given to the listener is always 0.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private NumberPicker subWheel;
    public int selectOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
    }

    public void setPicker(List<?> options) {
        fill(wheel, options);
        wheel.setValue(Math.min(selectOption, wheel.getMaxValue()));
    }

    /** Two linked wheels: the second shows the list of the group chosen on the first. */
    public void setPicker(List<?> options, final List<? extends List<?>> subOptions) {
        setPicker(options);
        if (subWheel == null) {
            subWheel = new NumberPicker(context);
            subWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(subWheel);
        }
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(subWheel, subOptions.get(newVal)));
        fill(subWheel, subOptions.isEmpty() ? subOptions : subOptions.get(wheel.getValue()));
    }

    public void setSelectOptions(int option1) {
        selectOption = option1;
        wheel.setValue(Math.min(option1, wheel.getMaxValue()));
    }

    private static void fill(NumberPicker picker, List<?> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            Object o = options.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        picker.setDisplayedValues(texts.length == 0 ? null : texts);
    }

    @Override
    public void returnData() {
        listener.onOptionsSelect(wheel.getValue(), subWheel == null ? 0 : subWheel.getValue(), 0, content);
    }
}
