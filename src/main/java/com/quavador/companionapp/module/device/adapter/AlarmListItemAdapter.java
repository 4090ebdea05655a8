/*
 * Feeds a RecyclerView list of AlarmDateBean alarms, one row per alarm, showing a half-day label,
 * the clock time, a repeat description and a switch. The constructor builds three shared listeners
 * and a fixed table of seven SettingsBean entries coded "1" to "7". onBindViewHolder writes the
 * row's position into the ids of the row, the delete area and the switch, so the shared listeners
 * can pass that position to OnAlarmItemListener. bindTimeAndRepeat turns the bean's time and
 * repeat strings into text, reusing the selectedNames and repeatText fields as scratch space
 * across rows.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ScreenUtils;
import unnamed.InputUtils;

public class AlarmListItemAdapter extends RecyclerView.Adapter<AlarmListItemAdapter.ListViewHolder> {
    private static final String TAG = AlarmListItemAdapter.class.getSimpleName();
    /**
     * Replaced wholesale by setArrayList. getItemCount treats null as empty, but onBindViewHolder
     * assumes the list is non-null.
     */
    List<AlarmDateBean> alarmList = new ArrayList<>();
    Context context;
    private OnAlarmItemListener listener;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener deleteClickListener;
    private CompoundButton.OnCheckedChangeListener switchCheckListener;


    /**
     * repeatText and selectedNames are rewritten on every bind that takes the custom-days path, so
     * they only hold the result for the row bound last.
     */
    private String repeatText;
    private List<SettingsBean> settingsList = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();
    public boolean selectable = false;

    public AlarmListItemAdapter(Context context, OnAlarmItemListener listener) {
        this.context = context;
        this.listener = listener;
        /**
         * item click listener
         */
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.alarmListItemOnClick(v.getId());
                }
            }
        };
        /**
         * delete click listener
         */
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.alarmListDeleteClick(v.getId());
                }
            }
        };
        /**
         * switch change listener
         **/
        switchCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onSwitchItemClick(buttonView.getId(), isChecked);
                }
            }
        };
        // This is the lookup table from repeat code to display name used by bindTimeAndRepeat.
        // Codes "1" to "6" take lamp_set6 to lamp_set11 and code "7" takes lamp_set5, so names
        // follow the code, not the resource number.
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set6), false, "1"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set7), false, "2"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set8), false, "3"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set9), false, "4"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set10), false, "5"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set11), false, "6"));
        settingsList.add(new SettingsBean(this.context.getString(R.string.lib_device_setting_lamp_set5), false, "7"));

    }

    @Override
    @NonNull
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_alarm_list_item, parent, false);
        return new AlarmListItemAdapter.ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // The position is both the data index and the id written into the row's views below. Ids
        // are rewritten on every bind, so a reused row reports its current position.
        AlarmDateBean alarmDateBean = alarmList.get(position);
        /**
         * time text and repeat text
         **/
        bindTimeAndRepeat(holder, alarmDateBean);
        /**
         * delete button
         **/
        holder.llDel.setId(position);
        // The shared listener reads getId() back, so a delete click passes this position to
        // alarmListDeleteClick.
        holder.llDel.setOnClickListener(deleteClickListener);
        /**
         * switchButton
         **/
        holder.sbtAlarmList.setId(position);
        // The switch passes the position and its new state to onSwitchItemClick. Its checked state
        // is not set from the bean here.
        holder.sbtAlarmList.setOnCheckedChangeListener(switchCheckListener);

        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(itemClickListener);

    }

    private void bindTimeAndRepeat(@NonNull ListViewHolder holder, AlarmDateBean alarmDateBean) {
        /**
         * hours above 11 are afternoon
         **/
        String[] split = alarmDateBean.getTime().split(":");
        // The hour is the text before the first colon. For example, "14:05:00" gives 14, which is
        // above 11 and picks the first label, while 0 to 11 pick the second. A non-numeric hour
        // throws NumberFormatException.
        int anInt = Integer.parseInt(split[0]);
        if (anInt > 11) {
            holder.tvAlarmList.setText("\u4e0b\u5348");
        } else {
            holder.tvAlarmList.setText("\u4e0a\u5348");
        }
        String time = alarmDateBean.getTime();
        // Drops the last three characters, so "14:05:00" shows as "14:05". This expects a ":ss"
        // suffix.
        String substring = time.substring(0, time.length() - 3);
        holder.tvTimeAlarmList.setText(substring);
        if (!TextUtils.isEmpty(alarmDateBean.getRepeat()) ) {
            /**
             * repeat
             */
            String[] splitRepeat = alarmDateBean.getRepeat().split("W");
            // Each code is prefixed by W, so the leading W yields an empty first element. For
            // example, "W6W7" splits into ["", "6", "7"] (length 3), and seven codes give length
            // 8.
            Log.i(TAG, "splitRepeat = " + splitRepeat.length + " getRepeat = " + alarmDateBean.getRepeat());
            // Any repeat string that splits into eight parts counts as every day. The part values
            // are only logged.
            if (splitRepeat.length == 8) {
                Log.i(TAG, "splitRepeat  7 = " + splitRepeat.toString() + " splitRepeat[1] = " + splitRepeat[1]);
                for (String str : splitRepeat) {
                    Log.i(TAG, "splitRepeat  7 str = " + str);
                }

                holder.tvRepeatClock.setText(context.getString(R.string.lib_repeat_every_day));
            } else if (splitRepeat.length == 3 && "6".equals(splitRepeat[1]) && "7".equals(splitRepeat[2])) {
                // Reached only for "W6W7", with codes 6 and 7 in that order.
                Log.i(TAG, "splitRepeat  2 = " + splitRepeat[1] + " splitRepeat[2] = " + splitRepeat[2]);
                holder.tvRepeatClock.setText(context.getString(R.string.lib_repeat_every_weekend));

            } else if (splitRepeat.length == 6 && "1".equals(splitRepeat[1]) && "2".equals(splitRepeat[2]) && "3".equals(splitRepeat[3])
                    && "4".equals(splitRepeat[4]) && "5".equals(splitRepeat[5])) {
                // Reached only for "W1W2W3W4W5". The same days in another order fall through to
                // the custom list.
                Log.i(TAG, "splitRepeat  5 = " + splitRepeat[1] + " splitRepeat[2] = " + splitRepeat[2]);
                holder.tvRepeatClock.setText(context.getString(R.string.lib_repeat_weekday));
            } else {
                Log.i(TAG, "splitRepeat  = " + splitRepeat[0]);
                List<String> list = Arrays.asList(splitRepeat);
                Log.i(TAG, "splitRepeat list = " + list.toString());
                // Each part is matched against the code table, so the empty leading part and
                // unknown codes add nothing. For example, "W1W3" collects the names for codes 1
                // and 3.
                selectedNames.clear();
                for (String l : list) {
                    for (SettingsBean settingsBean : settingsList) {
                        if (l.equals(settingsBean.getRepeat())) {
                            selectedNames.add(settingsBean.getName());
                        }
                    }
                }
                // Joins the collected names with single spaces.
                repeatText = ScreenUtils.listToString(selectedNames," ");
                split = alarmDateBean.getTime().split(":");
                holder.tvRepeatClock.setText(repeatText);
            }
        } else {
            /**
             * no repeat: show the alarm's day
             */
            long l = alarmDateBean.getTimestamp() * 1000L;
            // l is the bean's timestamp in seconds, scaled to milliseconds. It is formatted as
            // yyyy-MM-dd and then turned into a day title by getTitleDay.
            String dateToString = DateUtils.getDateToString(l, "yyyy-MM-dd");
            String titleDay = DateUtils.getTitleDay(dateToString);
            Log.i(TAG, "titleDay = " + titleDay + " dateToString = " + dateToString);
            holder.tvRepeatClock.setText(titleDay);
        }
    }

    @Override
    public int getItemCount() {
        return alarmList != null ? alarmList.size() : 0;
    }

    /**
     * Keeps the caller's list itself and redraws every row. Later changes to that list need
     * another notify call to show.
     */
    public void setArrayList(List<AlarmDateBean> arrayList) {
        this.alarmList = arrayList;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_alarm_list)
        TextView tvAlarmList;
        @BindView(R2.id.tv_time_alarm_list)
        TextView tvTimeAlarmList;
        @BindView(R2.id.ll_time)
        LinearLayout llTime;
        @BindView(R2.id.tv_clock_msg)
        TextView tvClockMsg;
        @BindView(R2.id.tv_repeat_clock)
        TextView tvRepeatClock;
        @BindView(R2.id.sbt_alarm_list)
        SwitchButton sbtAlarmList;
        @BindView(R2.id.iv_del)
        ImageView ivDel;
        @BindView(R2.id.ll_del)
        LinearLayout llDel;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each callback receives the position the row was last bound at, read from the clicked view's
     * id. onSwitchItemClick also gets the new checked state.
     */
    public interface OnAlarmItemListener {
        void onSwitchItemClick(int id, boolean isChecked);

        void alarmListItemOnClick(int position);

        void alarmListDeleteClick(int position);
    }

}
