/*
 * Stand-in for Android-PickerView 4.x's TimePickerView (com.bigkoo.pickerview, not served), what
 * TimePickerBuilder builds: wheels for the year, month, day, hour, minute and second the type shows;
 * returnData() tells the listener the date they make.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar date = Calendar.getInstance();
    public OnTimeSelectChangeListener changedListener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setUpWheels(boolean[] type, String[] labels, Calendar start, Calendar end, boolean cyclic) {
        // Only the year wheel follows start and end. Months, days and times keep their full
        // ranges. Android-PickerView instead narrows them in the first and last year of the range.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            p.setWrapSelectorWheel(cyclic && i > 0);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel());
            pickers[i] = p;
            if (type[i]) {
                wheels.addView(p);
                TextView label = new TextView(context);
                label.setText(labels[i]);
                wheels.addView(label);
            }
        }
        showDate(date);
    }

    private void showDate(Calendar c) {
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onWheel() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        pickers[2].setMaxValue(maxDay);
        c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), maxDay));
        c.set(Calendar.HOUR_OF_DAY, pickers[3].getValue());
        c.set(Calendar.MINUTE, pickers[4].getValue());
        c.set(Calendar.SECOND, pickers[5].getValue());
        date.setTime(c.getTime());
        if (changedListener != null) {
            changedListener.onTimeSelectChanged(date.getTime());
        }
    }

    public void setWheelsEnabled(boolean[] enabled) {
        for (int i = 0; i < FIELDS.length && i < enabled.length; i++) {
            pickers[i].setEnabled(enabled[i]);
        }
    }

    public void setDate(Calendar calendar) {
        date.setTime(calendar.getTime());
        if (pickers[0] != null) {
            showDate(date);
        }
    }

    @Override
    public void returnData() {
        listener.onTimeSelect(new Date(date.getTimeInMillis()), content);
    }
}
