/*
 * Builds and submits one reminder schedule for the current device. The view lists the fixed time
 * options from getData; timePickerViewVisibility records the tapped option and shows or hides the
 * embedded date-time picker and the repeat row. initTimePicker and initCustomOptionPicker fill the
 * fields selectedDate and repeatText from picker callbacks. save then reads those fields together
 * with timeMsg and the event text from the view. It turns them into a date, time and repeat value,
 * sends them through DcaSdk, and finishes the activity on success.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddRemindersPresenter extends BasePresenterImpl<AddRemindersContract.View2> implements AddRemindersContract.Presenter {

    private static final String TAG = "gm";
    private TimePickerView pickerView;
    private OptionsPickerView optionsPicker;

    /**
     * Both lists are built once in the constructor and never change afterwards; getTimeArrayList
     * and getRepeatArrayList hand out these same instances.
     */
    private ArrayList<CardBean> timeList;
    private ArrayList<CardBean> repeatList;

    /**
     * Index of the last time option, the one built in the constructor with card number 4; choosing
     * it is what reveals the date-time picker and the repeat row.
     */
    private int defaultTimeIndex = 4;

    /**
     * Starts equal to the first repeat option's label, so save sends an empty repeat value unless
     * the options picker selects something else.
     */
    private String repeatText = "单次";
    private Date selectedDate;
    /**
     * Set only in timePickerViewVisibility, to the display text of the tapped time option; it
     * stays null until the user taps one, and save then falls back to selectedDate.
     */
    private String timeMsg;
    private Activity activity;

    public AddRemindersPresenter(AddRemindersContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        timeList = new ArrayList<>();
        repeatList = new ArrayList<>();
        // Card numbers 0 to 4 match list positions, so save can reach each relative offset through
        // timeList.get(n) with n from 0 to 3.
        timeList.add(new CardBean(0, "5分钟后"));
        timeList.add(new CardBean(1, "10分钟后"));
        timeList.add(new CardBean(2, "半小时后"));
        timeList.add(new CardBean(3, "1小时后"));
        timeList.add(new CardBean(4, "指定时间"));

        repeatList.add(new CardBean(0, "单次"));
        repeatList.add(new CardBean(1, "每天"));
    }

    @Override
    public void getData() {
        view.setData(timeList);
    }

    @Override
    public void initTimePicker() {
        // This local Calendar shadows the selectedDate field, so the listener below has to use the
        // qualified AddRemindersPresenter.this form to write the field.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means the first month and 11 the last month of the
        // year, which bounds the scrollable range.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 28);
        pickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Stores the picked Date in the field that save reads when no relative time option
                // matched.
                AddRemindersPresenter.this.selectedDate = date;
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData passes the current wheel values to the OnTimeSelectListener
                        // above, which writes selectedDate.
                        pickerView.returnData();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//年月日显示
                .setLabel("年", "月", "日", "时", "分", "")
                .setTextXOffset(40, 40, 40, 40, 40, 40)
                .setDividerColor(0xFF444444)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .isCyclic(true)
                .setRangDate(startDate, endDate)
                .setDecorView(view.getAddRemindersFrameLayout())
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Calling returnData on every wheel change keeps selectedDate in step with
                        // what is shown, so save works even if the finish button is never tapped.
                        pickerView.returnData();
                    }
                })
                .build();
        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // dismissed by the back key.
        pickerView.setKeyBackCancelable(false);
        pickerView.show();
    }

    @Override
    public void initCustomOptionPicker(SimpleItemView itemView, ArrayList<CardBean> cardList) {
        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                repeatText = cardList.get(options1).getPickerViewText();
                // options1 is the index into cardList, because setPicker below loads that list.
                // The chosen label is kept in repeatText and shown on the item, and save later
                // converts it into the device repeat value.
                Log.d(TAG, "onOptionsSelect strRepeat : " + repeatText);

                itemView.setRightText(repeatText);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvDetermine = v.findViewById(R.id.tv_determine);
                        // Only the confirm button takes the theme colour from GlobalInfo.
                        tvDetermine.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPicker.dismiss();
                            }
                        });
                        tvDetermine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData must come before dismiss so that onOptionsSelect runs
                                // and repeatText is updated before the picker closes.
                                optionsPicker.returnData();
                                optionsPicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        // The list shown is whatever the caller passes in, so the index in onOptionsSelect always
        // refers to this same list.
        optionsPicker.setPicker(cardList);
        optionsPicker.show();
    }

    @Override
    public ArrayList<CardBean> getTimeArrayList() {
        return timeList;
    }

    @Override
    public ArrayList<CardBean> getRepeatArrayList() {
        return repeatList;
    }


    @Override
    public void save() {
        String strDate = null;
        String strTime = null;
        String strEvent;
        String dateTime = null;

        // The event text is trimmed, so input made only of spaces counts as empty in the check
        // further down.
        strEvent = view.getEditEvent().getText().toString().trim();
        Log.d(TAG, "onSaveViewClicked strEvent = " + strEvent + " , clockDate = " + selectedDate +
                " ,strRepeat = " + repeatText);

        long currentTimeMillis = System.currentTimeMillis();
        Log.e(TAG, "save currentTimeMillis = " + currentTimeMillis + "\n strTimeMsg = " + timeMsg +
                " , timeItem = " + timeList.get(0).getCardNo());
        // The first four branches compare timeMsg with the card numbers of options 0 to 3 and add
        // 5, 10, 30 or 60 minutes to the current time. For example, the first branch adds 5 * 60 *
        // 1000 = 300000 ms, and the result is formatted as "yyyyMMdd HH:mm".
        if (timeMsg != null && timeMsg.equals(timeList.get(0).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 5 * 60 * 1000;
            Log.e(TAG, "save currentTimeMillis = " + currentTimeMillis + " , endTimeMillis = " + endTimeMillis);

            dateTime = DateUtils.getDateToString(endTimeMillis, "yyyyMMdd HH:mm");

        } else if (timeMsg != null && timeMsg.equals(timeList.get(1).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 10 * 60 * 1000;
            dateTime = DateUtils.getDateToString(endTimeMillis, "yyyyMMdd HH:mm");

        } else if (timeMsg != null && timeMsg.equals(timeList.get(2).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 30 * 60 * 1000;
            dateTime = DateUtils.getDateToString(endTimeMillis, "yyyyMMdd HH:mm");

        } else if (timeMsg != null && timeMsg.equals(timeList.get(3).getCardNo())) {
            long endTimeMillis = currentTimeMillis + 60 * 60 * 1000;
            dateTime = DateUtils.getDateToString(endTimeMillis, "yyyyMMdd HH:mm");

        } else {
            // Any other case uses the picker's date, and dateTime stays null if no date was ever
            // picked.
            if (selectedDate != null) {
                dateTime = InputUtils.getTime(selectedDate, "yyyyMMdd HH:mm");
            }
        }
        String[] split = null;
        if (null != dateTime) {
            // Splitting "yyyyMMdd HH:mm" on the single space gives two parts: the date and the
            // hour:minute part.
            split = dateTime.split(" ");
        }

        Log.i(TAG, "save strRepeat = " + repeatText + " REPEAT_9 = " + "单次");
        // The displayed repeat text is kept; only the value sent to the device is converted
        String repeat;
        // Only the exact first repeat label maps to an empty repeat value. Any other text,
        // including the second option's, sends the fixed string below.
        if ("单次".equals(repeatText)) {
            repeat = "";
        } else {
            repeat = "W1W2W3W4W5W6W7";
        }

        // split is non-null here because a non-empty dateTime was split above. If there were no
        // space, strDate and strTime would stay null and still be sent.
        if (!TextUtils.isEmpty(dateTime) && !TextUtils.isEmpty(strEvent)) {
            if (split.length > 1) {
                strDate = split[0];
                // Seconds are always sent as zero, so "HH:mm" becomes "HH:mm:00".
                strTime = split[1] + ":00";
            }

            Log.d(TAG, "onSaveViewClicked strDate = " + strDate + " strTime = " + strTime);

            ScheduleDateBean scheduleDateBean = new ScheduleDateBean();
            scheduleDateBean.setObject(activity.getString(R.string.remind));
            scheduleDateBean.setDate(strDate);
            scheduleDateBean.setDeviceId(GlobalInfo.getCurrentDeviceId());
            scheduleDateBean.setTime(strTime);
            scheduleDateBean.setRepeat(repeat);
            scheduleDateBean.setEvent(strEvent);
            Log.d(TAG, "addSchedule scheduleDateBean = " + scheduleDateBean.toString());
            // On success the activity is closed. On failure it stays open with the entered data,
            // so the user can tap save again.
            DcaSdk.getDeviceManager().addSchedule(scheduleDateBean, new Callback2() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "addSchedule object = " );
                    activity.finish();
                }
                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.d(TAG, "addSchedule errCode = " + errCode + " , errMsg = " + errMsg);
                    // Error code 11 shows a message from the app's own resources; every other code
                    // shows the SDK's errMsg text as is.
                    if(11 == errCode) {
                        ToastUtils.show(activity, activity.getString(R.string.device_reminders_msg1));
                    }else {
                        ToastUtils.show(activity, errMsg);
                    }
                }
            });
        } else {
            // Shown when either the computed date-time or the event text is empty, and nothing is
            // sent to the device.
            Toast.makeText(activity, "必须选择时间及提醒事件", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void timePickerViewVisibility(int position, RecyclerView recyclerView) {
        // The update is posted to the UI thread because it changes view visibility; timeMsg is
        // written inside the same runnable.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                timeMsg = timeList.get(position).getPickerViewText();
                Log.d(TAG, "timePickerViewVisibility strTimeMsg = " + timeMsg + " , position = " + position);
                // Only the last option shows the picker frame and the repeat row; the relative
                // options hide both, and repeatText keeps its last value.
                if (position == defaultTimeIndex) {
                    view.getAddRemindersFrameLayout().setVisibility(View.VISIBLE);
                    view.getSimpleRepeat().setVisibility(View.VISIBLE);

                } else {
                    view.getAddRemindersFrameLayout().setVisibility(View.GONE);
                    view.getSimpleRepeat().setVisibility(View.GONE);
                }


            }
        });
    }
}
