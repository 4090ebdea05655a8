package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.dca.entity.device.SettingsBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class DeviceInfoSettingsAdapter extends RecyclerView.Adapter<DeviceInfoSettingsAdapter.ListViewHolder> {
    private List<SettingsBean> settings = new ArrayList<>();
    private Context context;
    private OnItemAdapterListener listener;
    private View.OnClickListener clickListener;

    public DeviceInfoSettingsAdapter(Context context, OnItemAdapterListener listeners) {
        this.context = context;
        this.listener = listeners;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAdapter(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_info_setting_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        SettingsBean settingsBean = settings.get(position);
        Glide.with(context).load(settingsBean.getIcon()).apply(GlobalInfo.getOptions()).into(holder.settingItem.getLeftImg());
        holder.settingItem.getLeftTv().setText(settingsBean.getName());
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    public int getItemCount() {
        return settings != null ? settings.size() : 0;
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {

        SimpleItemView settingItem;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            settingItem = itemView.findViewById(R.id.siv_device_info_settings);
        }
    }

    public void setArrayList(List<SettingsBean> list) {
        this.settings = list;
        notifyDataSetChanged();
    }


    public interface OnItemAdapterListener {
        /**
         * 点击监听回调的接口
         */
        void onItemAdapter(int position);
    }
}
