/* Stand-in for Android-PickerView 4.x's TimePickerBuilder (com.bigkoo.pickerview, not served). */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type = {true, true, true, false, false, false};
    private boolean[] typeEnabled;
    private String[] labels = {"", "", "", "", "", ""};
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private boolean cyclic;
    private boolean outSideCancelable = true;
    private ViewGroup decorView;
    private OnTimeSelectChangeListener changedListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second have a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Which of the shown wheels can be turned. */
    public TimePickerBuilder setTypeEnabled(boolean[] typeEnabled) {
        this.typeEnabled = typeEnabled;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changedListener = listener;
        return this;
    }

    /** The picker shows over the activity's window either way. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        // The argument is ignored here, unlike the library, where true shows the picker inside a
        // Dialog.
        return this;
    }

    /** The wheels keep the platform NumberPicker's look: offsets, colours and text size are its own. */
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        // The colour is dropped in this stub, while the library paints the wheels' divider lines
        // with it.
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        // The size is ignored here; the library sets the wheels' text size from it.
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        // Ignored in this stub; the library colours the selected item's text with it.
        return this;
    }

    public TimePickerView build() {
        TimePickerView picker = new TimePickerView(context, listener);
        picker.decorView = decorView;
        picker.changedListener = changedListener;
        if (date != null) {
            picker.setDate(date);
        }
        Calendar first = start;
        if (first == null) {
            first = Calendar.getInstance();
            first.set(1900, 0, 1);
        }
        Calendar last = end;
        if (last == null) {
            last = Calendar.getInstance();
            last.set(2100, 11, 31);
        }
        picker.setUpWheels(type, labels, first, last, cyclic);
        if (typeEnabled != null) {
            picker.setWheelsEnabled(typeEnabled);
        }
        picker.setUp(layoutRes, customListener, outSideCancelable);
        return picker;
    }
}
