/*
 * Binds appliance beans to single text rows, each showing the appliance's location followed by its
 * name.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.bean.Appliances;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居设备列表，每格显示设备的位置和名称
 */
public class QuickSHAdapter extends RecyclerView.Adapter<QuickSHAdapter.ViewHolder> {
    private List<Appliances.AppliancesBean> data = new ArrayList<>();

    public void setData(List<Appliances.AppliancesBean> data) {
        // The caller's list is kept, not copied, and a null list would make getItemCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_add_operate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Appliances.AppliancesBean bean = data.get(position);
        // The two strings are joined with no separator: position Bedroom and name Lamp show as
        // BedroomLamp. An empty or null position shows only the name.
        holder.tvItem.setText(TextUtils.isEmpty(bean.getPosition()) ? bean.getName() : bean.getPosition() + bean.getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tv_quick_add_item);
        }
    }
}
