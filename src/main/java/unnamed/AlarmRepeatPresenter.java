/*
 * Keeps the weekly repeat selection for an alarm. getData builds seven day items, carrying codes
 * W1 to W7 in that order, and hands them to the view. setRepeatCheck toggles one item and mirrors
 * its state into one of seven per-day string fields. getRepeat turns those fields into a code
 * string and a display label, and publishes both through GlobalInfo. intiRepeat reads that code
 * string back to re-check items when the screen opens again. getData must run first, because every
 * other method works on the list it fills and uses positions into it in that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.entity.SettingsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmRepeatPresenter extends BasePresenterImpl<AlarmRepeatContract.View2> implements AlarmRepeatContract.Presenter {

    private Context context;

    /**
     * Filled by getData and handed to the view. Check changes are made on these same item objects,
     * so the view and the day fields both follow them.
     */
    private List<SettingsBean> settings = new ArrayList<>();

    /**
     * There is one field per day, and index 0 to 6 matches the position in settings. A field holds
     * the day's code (repeat0 = "W1" and so on) when the day is checked, and "" when it is not. A
     * day never touched stays null, which TextUtils.isEmpty treats the same as "".
     */
    private String repeat0;
    private String repeat1;
    private String repeat2;
    private String repeat3;
    private String repeat4;
    private String repeat5;
    private String repeat6;
    /**
     * Holds the concatenated day codes computed by getRepeat.
     */
    private String repeatEnd;

    /**
     * Holds the label computed by getRepeat alongside repeatEnd.
     */
    private String repeatName;

    public AlarmRepeatPresenter(AlarmRepeatContract.View2 view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Scratch lists reused by the fallback branch of getRepeat, cleared before each fill.
     */
    private List<String> repeatNames = new ArrayList<>();
    private List<String> repeatValues = new ArrayList<>();

    @Override
    public void getData() {
        // Item order fixes the position-to-day mapping used by updateRepeat and intiRepeat:
        // position 0 carries W1 and position 6 carries W7.
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set6), false,"W1","1"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set7), false, "W2","2"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set8), false, "W3","3"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set9), false, "W4","4"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set10), false, "W5","5"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set11), false, "W6","6"));
        settings.add(new SettingsBean(context.getString(R.string.lib_device_setting_lamp_set5), false, "W7","7"));
        if (view != null) {
            view.setData(settings);
        }
    }

    @Override
    public void setRepeatCheck(AlarmRepeatItemAdapter adapter, int position, SettingsBean settingsBean) {
        // Flips the item's check state in place and redraws the whole list, then records the new
        // state in the matching day field. position must be the item's index in settings, or the
        // wrong day field is updated.
        if (settingsBean.getIsCheck()) {
            settingsBean.setCheck(false);
        } else {
            settingsBean.setCheck(true);
        }
        adapter.notifyDataSetChanged();
        Log.d("AlarmRepeatPresenter", "setRepeatCheck: " + position + " ,settingsBean = " + settingsBean);
        updateRepeat(position, settingsBean);
    }

    /**
     * Maps a settings position to its day field. Positions 0-6 store the result of pickRepeat:
     * with position 2 checked, repeat2 becomes "W3", and unchecked it becomes "". Position 7
     * instead unchecks every item whose name differs from the lamp_set12 string and blanks all
     * seven fields. Any other position changes nothing.
     */
    private void updateRepeat(int position, SettingsBean settingsBean){
        switch (position) {
            case 0:
                repeat0 = pickRepeat(settingsBean, "W1");
                break;
            case 1:
                repeat1 = pickRepeat(settingsBean, "W2");
                break;
            case 2:
                repeat2 = pickRepeat(settingsBean, "W3");
                break;
            case 3:
                repeat3 = pickRepeat(settingsBean, "W4");
                break;
            case 4:
                repeat4 = pickRepeat(settingsBean, "W5");
                break;
            case 5:
                repeat5 = pickRepeat(settingsBean, "W6");
                break;
            case 6:
                repeat6 = pickRepeat(settingsBean, "W7");
                break;
            case 7:
                for (SettingsBean mSettingsBean : settings) {
                    if (!context.getString(R.string.lib_device_setting_lamp_set12).equals(mSettingsBean.getName())) {
                        mSettingsBean.setCheck(false);
                    }
                }
                repeat0 = "";
                repeat1 = "";
                repeat2 = "";
                repeat3 = "";
                repeat4 = "";
                repeat5 = "";
                repeat6 = "";
                break;
        }
    }


    /**
     * Returns the given day code when the item is checked and "" otherwise, so an empty day field
     * means the day is off.
     */
    private String pickRepeat(SettingsBean settingsBean, String repeatNumber) {
        /*  repeatNumber 和别为闹钟的每一天
         *   W1  星期一
         *   W2  星期二
         *   W3  星期三
         *   W4  星期四
         *   W5  星期五
         *   W6  星期六
         *   W7  星期日
         * */
        Log.d("AlarmRepeatPresenter", "setRepeat settingsBean.getIsCheck() : " + settingsBean.getIsCheck());
        if (!settingsBean.getIsCheck()) {
            return "";
        }
        return repeatNumber;
    }

    /**
     * Classifies the seven day fields into a code string and a label. All seven set gives
     * "W1W2W3W4W5W6W7" with the every-day label. Exactly the first five set gives "W1W2W3W4W5"
     * with the weekday label. Exactly the last two set gives "W6W7" with the weekend label. None
     * set gives "" with the lamp_set12 string as the label.
     */
    @Override
    public void getRepeat() {
        Log.e("AlarmRepeatPresenter", "getRepeat repeat0  " + repeat0 + " , repeat1 " + repeat1 + " , repeat2 " + repeat2 + " , repeat3 " + repeat3 + " , repeat4 " + repeat4 + " , repeat5 " + repeat5 + " , repeat6 " + repeat6);
        if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1) && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3) && !TextUtils.isEmpty(repeat4) && !TextUtils.isEmpty(repeat5) && !TextUtils.isEmpty(repeat6)) {
            Log.d("AlarmRepeatPresenter", "repeatEnd 每天 ");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4 + repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_day);
        } else if (!TextUtils.isEmpty(repeat0) && !TextUtils.isEmpty(repeat1) && !TextUtils.isEmpty(repeat2) && !TextUtils.isEmpty(repeat3) && !TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5) && TextUtils.isEmpty(repeat6)) {
            Log.d("AlarmRepeatPresenter", "repeatEnd 每个工作日");
            repeatEnd = repeat0 + repeat1 + repeat2 + repeat3 + repeat4;
            repeatName = context.getString(R.string.lib_repeat_weekday);
        } else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1) && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3) && TextUtils.isEmpty(repeat4) && !TextUtils.isEmpty(repeat5) && !TextUtils.isEmpty(repeat6)) {
            // 每周末
            Log.d("AlarmRepeatPresenter", "repeatEnd 每周末");
            repeatEnd = repeat5 + repeat6;
            repeatName = context.getString(R.string.lib_repeat_every_weekend);
        } else if (TextUtils.isEmpty(repeat0) && TextUtils.isEmpty(repeat1) && TextUtils.isEmpty(repeat2) && TextUtils.isEmpty(repeat3) && TextUtils.isEmpty(repeat4) && TextUtils.isEmpty(repeat5) && TextUtils.isEmpty(repeat6)) {
            // 今天
            Log.d("AlarmRepeatPresenter", "repeatEnd 今天");
            repeatEnd = "";
            repeatName = context.getString(R.string.lib_device_setting_lamp_set12);
        } else {
            // Any other mix is rebuilt from the check states of the items, in list order. Names
            // are joined with a space and values with nothing, through ScreenUtils.listToString.
            repeatNames.clear();
            repeatValues.clear();
            for (SettingsBean mSettingsBean : settings) {
                if (mSettingsBean.getIsCheck()) {
                    repeatNames.add(mSettingsBean.getName());
                    repeatValues.add(mSettingsBean.getRepeat());
                }
            }
            String setRepeatName = ScreenUtils.listToString(repeatNames, " ");
            repeatEnd = ScreenUtils.listToString(repeatValues, "");
            Log.i("AlarmRepeatPresenter", "repeatEnd setRepeatName = " + setRepeatName + " repeatEnd = " + repeatEnd);
            // The label can still fall back to the every-day, weekend or weekday label: seven
            // checked items, or a joined value equal to "W6W7" or "W1W2W3W4W5", selects them.
            // Otherwise the label lists the checked names, so two checked items give their two
            // names separated by one space.
            if (repeatNames.size() == 7)
                repeatName = context.getString(R.string.lib_repeat_every_day);
            else if ("W6W7".equals(repeatEnd)) {
                repeatName = context.getString(R.string.lib_repeat_every_weekend);
            } else if ("W1W2W3W4W5".equals(repeatEnd)) {
                repeatName = context.getString(R.string.lib_repeat_weekday);
            } else {
                repeatName = setRepeatName;
            }
        }
        Log.d("AlarmRepeatPresenter", "intiRepeat repeatEnd  = " + repeatEnd + " , repeatName = " + repeatName);
        // GlobalInfo keeps the result after this presenter is gone, and intiRepeat reads repeatEnd
        // back from there.
        GlobalInfo.setRepeatName(repeatName);
        GlobalInfo.setRepeatEnd(repeatEnd);
    }

    /**
     * Returns the label from the last getRepeat call, or null if getRepeat has not run yet.
     */
    @Override
    public String getRepeatStr() {
        return repeatName;
    }


    /**
     * Restores a saved selection. With a saved value of "W1W3", split("W") yields "", "1" and "3",
     * and items whose getRepeatNumber() equals a piece are checked. The second pass then feeds
     * each matching index to updateRepeat. The check pass must run first, because pickRepeat reads
     * the check state. An empty or null saved value leaves the items as they are, and the adapter
     * is refreshed either way.
     */
    @Override
    public void intiRepeat(AlarmRepeatItemAdapter itemAdapter) {
        Log.v("AlarmRepeatPresenter", "intiRepeat getRepeatEnd = " + GlobalInfo.getRepeatEnd());
        if (!TextUtils.isEmpty(GlobalInfo.getRepeatEnd())) {
            List<String> list = Arrays.asList(GlobalInfo.getRepeatEnd().split("W"));
            Log.v("AlarmRepeatPresenter", "intiRepeat list = " + list.toString() + ", mList = " + settings.toString());
            repeatNames.clear();
            for (String mString : list) {
                for (SettingsBean mSettingsBean : settings) {
                    if (mString.equals(mSettingsBean.getRepeatNumber())) {
                        mSettingsBean.setCheck(true);
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < settings.size(); j++) {
                    if (list.get(i).equals(settings.get(j).getRepeatNumber())) {
                        int num = j;
                        Log.d("AlarmRepeatPresenter", "intiRepeat: " + num);
                        updateRepeat(num, settings.get(j));
                    }
                }
            }
        }
        Log.i("AlarmRepeatPresenter", "intiRepeat  mList = " + settings.toString());
        itemAdapter.notifyDataSetChanged();
    }

}
