/*
 * Shows a list of SettingsBean choices, each as a text label with a checkbox whose state comes
 * from the bean's check field. Every row and checkbox share one click listener, which forwards the
 * row's position (stored as the view id during bind) to OnRepeatItemListener.onItemClickUsing. The
 * adapter never changes check itself. The caller must update the list given to setArraylist and
 * refresh it for new states to show.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.entity.SettingsBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmRepeatItemAdapter extends RecyclerView.Adapter<AlarmRepeatItemAdapter.ListViewHolder> {
    private static final String TAG = AlarmRepeatItemAdapter.class.getSimpleName();
    List<SettingsBean> items = new ArrayList<>();
    Context context;
    private OnRepeatItemListener listener;

    private int selectedPos = -1;
    private View.OnClickListener itemClickListener;

    public AlarmRepeatItemAdapter(Context context, OnRepeatItemListener listener) {
        this.context = context;
        this.listener = listener;
        /**
         * item click listener
         */
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickUsing(v.getId());
                }
            }
        };

    }
    public void setSelectedPos(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_alarm_repeat_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // Holders are kept out of reuse, so one row's checkbox state and ids are never carried
        // onto another position.
        holder.setIsRecyclable(false);
        SettingsBean usingBean = items.get(position);
        Log.d(TAG,"usingBean.getName = "+usingBean.check);
        holder.tvItem.setText(usingBean.getName());
        holder.checkboxItem.setChecked(usingBean.check);
        // The checkbox and the whole row report the same position, so a click on either gives one
        // onItemClickUsing call.
        holder.checkboxItem.setId(position);
        holder.checkboxItem.setOnClickListener(itemClickListener);
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(itemClickListener);

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Stores the caller's list itself and redraws all rows. A null list makes getItemCount return
     * 0.
     */
    public void setArraylist(List<SettingsBean> arraylist) {
        this.items = arraylist;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_item)
        TextView tvItem;
        @BindView(R2.id.checkbox_item)
        CheckBox checkboxItem;
        @BindView(R2.id.rl_control_group)
        RelativeLayout rlControlGroup;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * position is the index into the list last given to setArraylist.
     */
    public interface OnRepeatItemListener {
        void onItemClickUsing(int position);
    }
}
