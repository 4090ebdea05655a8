package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.user.QueryDeviceByUserIdRequest;

import java.util.ArrayList;
import java.util.List;

public class DialogDeviceAdapter extends RecyclerView.Adapter<DialogDeviceAdapter.ViewHolder> {
    private Context context;

    private OnItemClickListener listener;

    private int selectedPosition;

    private List<QueryDeviceByUserIdRequest> devices = new ArrayList<>();

    public DialogDeviceAdapter(Context context) {
        this.context = context;
        this.selectedPosition = -1;
    }

    public void setArrayList(List<QueryDeviceByUserIdRequest> list) {
        this.devices = list;
        this.devices.add(0, new QueryDeviceByUserIdRequest());
        notifyDataSetChanged();
    }

    public void updateSelectColor(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public DialogDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dashboardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialog_device_layout, parent, false);
        return new ViewHolder(dashboardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (position == 0) {
            holder.container.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
            holder.itemView.setId(position);
            holder.nameText.setText(devices.get(position).getDeviceAlias());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else {
            holder.container.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.itemView.setId(position);
            holder.nameText.setText(devices.get(position).getDeviceAlias());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int idx);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RelativeLayout container;

        public ViewHolder(View convertView) {
            super(convertView);
            nameText = convertView.findViewById(R.id.tv_dialog_device);
            container = convertView.findViewById(R.id.rl_dialog_adapter);
        }
    }
}
