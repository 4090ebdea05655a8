/*
 * Lists the user's devices by alias, followed by an "add new device" row, and highlights one
 * selected row in the theme color. setNomalData hands the list to GlobalInfo and posts RxEventBus
 * event 7901 before refreshing. updateSelectColor records which row to highlight. Every row click,
 * including the add row, goes to the single OnItemClickListener with its position, so
 * setOnItemClickListener must be called before any click.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.dca.device.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.RxEventBus;
import unnamed.SpUtils;

public class DevAdapter extends RecyclerView.Adapter<DevAdapter.ViewHolder> {
    private static final String TAG = "DevAdapter";

    private List<DeviceBean> devices = new ArrayList<>();
    private Context context;

    private OnItemClickListener itemClickListener;
    /**
     * -1 means no row is highlighted, since no bound position can equal it.
     */
    private int selectedPosition;

    public DevAdapter(Context context) {
        this.context = context;
        selectedPosition = -1;
    }

    /**
     * Stores the list by reference and passes that same object to GlobalInfo before broadcasting
     * event 7901 and refreshing.
     */
    public void setNomalData(List<DeviceBean> devicesList) {
        this.devices = devicesList;
        GlobalInfo.setDevList(devices);
        RxEventBus.getDefault().sendEmptyRxEvent(7901);
        notifyDataSetChanged();
    }

    public void updateSelectColor(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_dev_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The last position is always drawn as the add row, so the last entry's alias is never
        // shown. For example, with 3 entries, positions 0 and 1 show aliases and position 2 shows
        // the add text.
        if (position < devices.size() - 1) {
            // Both branches below set the same color: the theme color for selectedPosition,
            // otherwise #141727.
            boolean isteen = SpUtils.getValueForever(context, "skin_child", false);
            // 字体颜色适配
            if (isteen) {
                holder.nameText.setTextColor(Color.parseColor(selectedPosition == position ? GlobalInfo.getThemeColor() : "#141727"));
            } else {
                holder.nameText.setTextColor(Color.parseColor(selectedPosition == position ? GlobalInfo.getThemeColor() : "#141727"));
            }


            // Visibility is set in both branches because a holder can be recycled between a device
            // row and the add row.
            holder.addText.setVisibility(View.INVISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(devices.get(position).getDeviceAlias());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is final and captured at bind time; notifyDataSetChanged
                    // rebinds every row, which refreshes it.
                    itemClickListener.onItemClick(position);
                }
            });
        } else {
            holder.nameText.setVisibility(View.INVISIBLE);
            holder.addText.setVisibility(View.VISIBLE);
            holder.addText.setText("添加新设备");
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        private TextView nameText;
        private TextView addText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.main_dev_item);
            //我的设备
            nameText = itemView.findViewById(R.id.main_dev_item_nomal);
            //添加设备
            addText = itemView.findViewById(R.id.main_dev_item_add);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
