/*
 * Builds a new alarm from three inputs (a time picker, a repeat row and a note row) and hands them
 * to an AlarmAddPresenter, which keeps the chosen time and receives the note on submit. On
 * creation the screen gives the picker and the presenter the current time, resets the shared
 * repeat name and end in GlobalInfo to the ring-once label, and shows default labels. Tapping the
 * repeat row opens AlarmRepeatActivity with request code 1. That screen reads the repeat name from
 * GlobalInfo and returns it as "repeatStr", which onActivityResult displays. The note comes from a
 * OkCancelDialog and stays in noteText until the right title button submits.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AlarmAddPresenter;
import unnamed.ClockSettingContract;
import unnamed.OkCancelDialog;
import unnamed.DateUtils;
import unnamed.GlobalInfo;

/**
 * 添加闹钟界面
 */

@Route(path = "/device/activity/AddAlarmClockActivity")
public class AddAlarmClockActivity extends BaseActivity<ClockSettingContract.Presenter> implements ClockSettingContract.View2 {
    private static final String LOG_TAG = AddAlarmClockActivity.class.getSimpleName();

    @BindView(R2.id.ct_add_alarm)
    CommonTitle ctAddAlarm;
    @BindView(R2.id.time_picker_add_alarm)
    TimePicker mTimePicker;
    @BindView(R2.id.siv_clock_repeat)
    SimpleItemView sivClockRepeat;
    @BindView(R2.id.siv_clock_note)
    SimpleItemView sivClockNote;

    /**
     * A new dialog is created on every tap of the note row, and the listener reads text through
     * this field, so it always refers to the dialog shown most recently.
     */
    private OkCancelDialog dialog;

    /**
     * Stays null until the note dialog is confirmed, so submitting without opening it passes null
     * to submit even though the row shows the default label; after a confirm it is never empty.
     */
    private String noteText;

    @Override
    public SimpleItemView getClockRepeat() {
        return sivClockRepeat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because it reads the bound views and the presenter.
        closeFloatIfNeeded();
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_right)
    public void onTvRightBackViewClicked() {
        Log.d(LOG_TAG, "date = " + presenter.getDate() +
                " , time = " + presenter.getTime() + " , strNote = " + noteText);
        // 提交新增闹钟
        presenter.submit(noteText);
    }

    @OnClick(R2.id.siv_clock_repeat)
    public void onRepeatViewClicked() {
        // Request code 1 is the one onActivityResult checks, and the repeat screen answers with a
        // "repeatStr" extra.
        ARouter.getInstance().build("/device/activity/AlarmRepeatActivity")
                .navigation(this, 1);
    }

    @OnClick(R2.id.siv_clock_note)
    public void onNoteViewClicked() {
        dialog = new OkCancelDialog(this, 1, getString(R.string.lib_add_note), getString(R.string.alarm_clock));
        dialog.setListener(dialogListener);
        dialog.showDialog();
        // Recolours the confirm button only after the dialog is shown, using the same theme colour
        // string as the title bar; Color.parseColor throws if that string is not a valid colour.
        dialog.getBtnRight().setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    OkCancelDialog.CommonDialogListener dialogListener = new OkCancelDialog.CommonDialogListener() {
        @Override
        public void onClickOk() {
            Log.i(LOG_TAG, "libCommonDialogListener onClickOk!!");
            // The trimmed input picks the branch: "  Gym " becomes "Gym", while blank input such
            // as "   " trims to empty and falls back to the default alarm label.
            noteText = dialog.getEditText().trim();
            if (!TextUtils.isEmpty(noteText)) {
                sivClockNote.setRightText(noteText);
            } else {
                String defaultNote = getString(R.string.device_alarm_clock);
                noteText = defaultNote;
                sivClockNote.setRightText(noteText);
            }
            dialog.dismiss();
        }

        @Override
        public void onClickCancel() {
            Log.i(LOG_TAG, "libCommonDialogListener onClickCancel!!");
            dialog.dismiss();
        }
    };

    @Override
    public void setData() {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_add_alarm_clock;
    }

    @Override
    public ClockSettingContract.Presenter initPresenter() {
        return new AlarmAddPresenter(this, this);
    }

    private void closeFloatIfNeeded() {
        ctAddAlarm.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        // Every new alarm starts as ring-once, and the shared repeat state in GlobalInfo is reset
        // to match, since AlarmRepeatActivity reads it back when it returns.
        sivClockRepeat.setRightText(getString(R.string.device_ring_once));
        GlobalInfo.setRepeatEnd("");
        GlobalInfo.setRepeatName(getString(R.string.device_ring_once));

        sivClockNote.setRightText(getString(R.string.device_alarm_clock));

        // 禁止 TimePicker 点击弹出软键盘
        mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // 采用 12 小时的方式显示
        mTimePicker.setIs24HourView(false);
        // Reads the current time as 24-hour "HH:mm": "21:30" splits into 21 and 30, and
        // setCurrentHour takes that 0–23 hour, so the 12-hour picker shows 9:30 PM.
        String curTimeString = DateUtils.getCurDate("HH:mm");
        String[] split = curTimeString.split(":");
        Log.d(LOG_TAG, "mTimePicker split[0] = " + split[0] + " split[1] = " + split[1]);
        int curHour = Integer.parseInt(split[0]);
        int curMinute = Integer.parseInt(split[1]);
        mTimePicker.setCurrentHour(curHour);// 初始化当前小时显示
        mTimePicker.setCurrentMinute(curMinute);// 初始化当前分钟显示
        presenter.setTime(curHour, curMinute);// 初始时间为当前时间
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Log.d(LOG_TAG, "mTimePicker hourOfDay = " + hourOfDay + " , minute = " + minute);
                // Keeps the presenter's time in step with every picker change, so submit uses what
                // is on screen without reading the picker.
                presenter.setTime(hourOfDay, minute);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the result code is not checked; a null Intent, as
        // when the repeat screen closes through its back button without a result, leaves the row
        // unchanged.
        if (requestCode == 1) {
            if (data != null) {
                String repeatStr = data.getStringExtra("repeatStr");
                // An empty name resets both the row and the shared GlobalInfo state to ring-once,
                // matching the startup defaults.
                if (!TextUtils.isEmpty(repeatStr)) {
                    sivClockRepeat.setRightText(repeatStr);
                } else {
                    sivClockRepeat.setRightText(getString(R.string.device_ring_once));
                    GlobalInfo.setRepeatEnd("");
                    GlobalInfo.setRepeatName(getString(R.string.device_ring_once));
                }
            }
        }
    }

}
