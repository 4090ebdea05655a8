/*
 * Shows schedule reminders in a RecyclerView, one row per ScheduleDateBean, with a date label, a
 * shortened time, the event text and a delete area. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder from the list given to setArrayList, which replaces the whole list
 * and redraws every row. Taps on a row or its delete area go through two listeners shared by all
 * rows. They read the row position back from the tapped view's id, which binding sets, and pass it
 * to the ReminderItemListener given to the constructor.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.dca.entity.device.ScheduleDateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtils;

/**
 * 日程提醒列表
 */
public class ReminderItemAdapter extends RecyclerView.Adapter<ReminderItemAdapter.ListViewHolder> {
    /**
     * Replaced, not copied, by setArrayList. If it becomes null, getItemCount reports zero, so
     * onBindViewHolder is never asked for a row.
     */
    List<ScheduleDateBean> reminders = new ArrayList<>();
    Context context;
    private View.OnClickListener deleteClickListener; // 删除监听
    private View.OnClickListener itemClickListener; // item 监听
    public boolean selectable = false;
    private ReminderItemListener listener;

    /**
     * Both click listeners are built once here and shared by every row, so they cannot capture a
     * position and must read it from the tapped view's id.
     */
    public ReminderItemAdapter(Context context, ReminderItemListener listener) {
        this.context = context;
        this.listener = listener;
        // item 监听
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                // With a null listener, taps are ignored.
                if (listener != null) {
                    listener.reminderItemOnClick(itemView.getId());
                }
            }
        };
        // 删除监听
        deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View itemView) {
                if (listener != null) {
                    listener.deleteOnClick(itemView.getId());
                }
            }
        };

    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        // 日期
        @BindView(R2.id.tv_date_reminder)
        TextView tvDateReminder;
        // 时间
        @BindView(R2.id.tv_time_reminder)
        TextView tvTimeReminder;
        // 内容
        @BindView(R2.id.tv_event_reminder)
        TextView tvEventReminder;
        // 删除按钮
        @BindView(R2.id.iv_reminder_del)
        ImageView ivReminderDel;
        // 删除按钮
        @BindView(R2.id.ll_reminder_del)
        LinearLayout llReminderDel;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reminder_item_adapter, parent, false);
        ListViewHolder viewHolder = new ListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        ScheduleDateBean message = reminders.get(position);
        String date = "";
        // Only this exact repeat string gets the every-day label. Any other value, including null,
        // falls through to a date label.
        if ("W1W2W3W4W5W6W7".equals(message.getRepeat())) {
            date = context.getString(R.string.lib_repeat_every_day);//每天
        } else {
            String today = DateUtils.getYearTime(System.currentTimeMillis(), "MM月dd日");
            // getTimestamp is multiplied by 1000L, so it is taken as seconds. The long literal
            // keeps the product from overflowing int. Both dates use the same pattern, so the
            // string compare decides the today label.
            String oldDay = DateUtils.getYearTime((message.getTimestamp() * 1000L), "MM月dd日");
            if (today.equals(oldDay)) {
                date = context.getString(R.string.today);
            } else {
                date = DateUtils.getYearTime((message.getTimestamp() * 1000L), "MM月dd日");
            }
        }
        if (!TextUtils.isEmpty(message.getTime())) {
            String showTime = "";
            String fullTime = message.getTime();
            // Drops the last three characters, so "08:30:00" becomes "08:30". A non-empty time
            // shorter than three characters makes substring throw.
            showTime = fullTime.substring(0, fullTime.length() - 3);
            holder.tvTimeReminder.setText(showTime);// 时间
        } else {
            // Cleared explicitly because holders are reused and could still show an earlier row's
            // time.
            holder.tvTimeReminder.setText("");
        }
        holder.tvDateReminder.setText(date); // 日期
        holder.tvEventReminder.setText(message.getEvent()); // 内容
        // The position is stored as the view id, and the shared delete listener reads it back at
        // click time. Because ids are rewritten on every bind, they follow the holder's current
        // position.
        holder.llReminderDel.setId(position);
        holder.llReminderDel.setOnClickListener(deleteClickListener);

        // 点击 item 查看日程详情
        holder.itemView.setId(position);
        // Same id trick as the delete area. Here the whole row reports its position for the detail
        // callback.
        holder.itemView.setOnClickListener(itemClickListener);

    }

    @Override
    public int getItemCount() {
        return reminders != null ? reminders.size() : 0;
    }

    /**
     * Holds the caller's list itself. Later changes to that list show up only after another notify
     * call.
     */
    public void setArrayList(List<ScheduleDateBean> arrayList) {
        this.reminders = arrayList;
        notifyDataSetChanged();
    }

    // 接口回调
    public interface ReminderItemListener {
        // 日程详情
        void reminderItemOnClick(int position);

        // 删除日程
        void deleteOnClick(int position);
    }
}
