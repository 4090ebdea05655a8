/*
 * Turns a picked hour and minute into the date and time strings of a new alarm, then posts them
 * with a note to the SDK's device manager. setTime must run before submit, because submit reads
 * the date and time fields that setTime fills; until then both are null. Each request that
 * addAlarm returns is kept so detach can cancel any not yet cancelled. A successful add closes the
 * activity, and a failure shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.AlarmDateBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AlarmAddPresenter extends BasePresenterImpl<ClockSettingContract.View2> implements ClockSettingContract.Presenter {

    private static final String TAG = "fb";

    private Activity activity;

    /**
     * Day in yyyyMMdd form, set by setTime to today or tomorrow.
     */
    private String date;

    /**
     * Time in HH:mm:ss form, set by setTime.
     */
    private String time;

    /**
     * Hour or minute values below this get a leading zero in setTime.
     */
    private int padThreshold = 10;

    /**
     * Requests started by submit, walked by detach to cancel them.
     */
    private List<Call> pendingCalls = new ArrayList<>();

    public AlarmAddPresenter(ClockSettingContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }

    @Override
    public void setTime(int hours, int minutes) {
        String curDateTime = DateUtils.getCurDate("HH:mm");
        String[] curTimeArr = curDateTime.split(":");
        // Current minute of the day plus 2, so a pick at most two minutes ahead of now counts as
        // past. At 08:22 this is 504: picking 08:24 (504) goes to tomorrow, while 08:25 (505)
        // stays today.
        int curDuration = Integer.parseInt(curTimeArr[0]) * 60 + Integer.parseInt(curTimeArr[1]) + 2;
        int selectDuration = hours * 60 + minutes;
        Log.i(TAG, "\n mTimePicker  curDuration = " + curDuration + ", selectDuration = " + selectDuration);
        //时间设置 判断如果选择早于当前的时间 比如 当前是8:22分，选择7:00，那么日期应该为明天
        if (selectDuration > curDuration) {
            date = DateUtils.getCurDate("yyyyMMdd");
        } else {
            date = DateUtils.getTomorrowDate("yyyyMMdd");
        }

        // Pads each part below 10 with a zero, so 7 and 5 give "07:05:00" and 14 and 5 give
        // "14:05:00". The four branches cover every pair, so time is always set.
        if (hours < padThreshold && minutes < padThreshold) {
            Log.i(TAG, "mTimePicker 1   ");
            time = "0" + hours + ":0" + minutes + ":00";
        } else if (hours >= padThreshold && minutes >= padThreshold) {
            Log.i(TAG, "mTimePicker 4   ");
            time = hours + ":" + minutes + ":00";
        } else if (hours < padThreshold) {
            Log.i(TAG, "mTimePicker 2   ");
            time = "0" + hours + ":" + minutes + ":00";
        } else if (minutes < padThreshold) {
            Log.i(TAG, "mTimePicker 3   ");
            time = hours + ":0" + minutes + ":00";
        }

        Log.d(TAG, "mTimePicker time = " + time);
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void submit(String note) {
        AlarmDateBean alarmDateBean = new AlarmDateBean();
        alarmDateBean.setObject(activity.getString(com.quavador.companionapp.module.device.R.string.device_alarm_clock));
        alarmDateBean.setEvent(note);
        alarmDateBean.setDate(date);
        alarmDateBean.setDeviceId(GlobalInfo.getCurrentDeviceId());
        alarmDateBean.setTime(time);
        // The repeat value comes from shared global state, not from this presenter.
        alarmDateBean.setRepeat(GlobalInfo.getRepeatEnd());

        Log.d(TAG, " alarmDateBean = " + alarmDateBean.toString());
        Call call = DcaSdk.getDeviceManager().addAlarm(alarmDateBean, new Callback2() {
            @Override
            public void onSuccess() {
                Log.d(TAG, " addAlarm Object = ");
                activity.finish();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, " addAlarm errCode = " + errCode + " , errMsg = " + errMsg);
                // Code 11 gets a fixed message from resources; any other code shows the message
                // the SDK returned.
                if (errCode == 11) {
                    ToastUtils.show(activity, activity.getString(com.quavador.companionapp.module.device.R.string.device_alarm_clock_msg1));
                } else {
                    ToastUtils.show(activity, errMsg);
                }
            }
        });
        // The null check lets a null return pass without being tracked.
        if (call != null) {
            pendingCalls.add(call);
        }
    }

    @Override
    public void detach() {
        if (pendingCalls != null
                && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        // Pending requests are cancelled before the base class detach runs.
        super.detach();
    }
}
