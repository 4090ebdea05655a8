/*
 * Shows discovered TV devices as a RecyclerView list. The one row at currIndex also shows the live
 * connection state, read from the RemoteClient singleton each time that row binds. Callers push
 * data through setArrayList and the chosen row through setCurrIndex, and both rebind every row. A
 * row click reports that row's position through ItemAdapterListener, using the position stored as
 * the row view's id during binding.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.socket.WsStatus;
import com.quavador.dca.entity.tvui.UdpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemoteClient;

public class TVDeviceListAdapter extends RecyclerView.Adapter<TVDeviceListAdapter.ListViewHolder> {
    private static final String TAG = "TVDeviceListAdapter";
    private List<UdpBean> devices = new ArrayList<>();
    private Context context;
    private ItemAdapterListener listener;
    private View.OnClickListener itemClickListener;

    /**
     * -1 matches no position, so until setCurrIndex is called every row hides its connection text
     * and icon.
     */
    private int currIndex = -1;

    public TVDeviceListAdapter(Context context, ItemAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        // One listener serves all rows and reads the row from the clicked view's id, which
        // onBindViewHolder sets to the position.
        this.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TVDeviceListAdapter.this.listener != null) {
                    TVDeviceListAdapter.this.listener.onItemAdapter(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tv_device_list_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        UdpBean udpBean = devices.get(position);
        Log.v(TAG, "currIndex: " + currIndex + " , deviceBean = " + udpBean.toString());
        // Status is read only while binding, and the adapter does not observe it. After the status
        // changes, call setCurrIndex or notify again so the selected row shows the new state.
        if (currIndex == position) {
            if (RemoteClient.getInstance().getStatus() != null) {

                Log.d(TAG, "onBindViewHolder getStatus : " + RemoteClient.getInstance().getStatus());

                if (RemoteClient.getInstance().getStatus().equals(WsStatus.CONNECT_FAIL)) {
                    holder.tvConnect.setText(R.string.tv_network_connect_failure);
                    holder.tvConnect.setTextColor(Color.parseColor("#FF5959"));
                    holder.tvConnect.setVisibility(View.VISIBLE);
                    holder.ivConnect.setVisibility(View.VISIBLE);
                    holder.ivConnect.setImageResource(R.drawable.btn_retry);
                    Log.d(TAG, "onBindViewHolder CONNECT_FAIL : ");
                } else if (RemoteClient.getInstance().getStatus().equals(WsStatus.CONNECTING)) {
                    holder.tvConnect.setText(R.string.tv_network_connect);
                    holder.tvConnect.setTextColor(Color.parseColor("#46464A"));
                    holder.tvConnect.setVisibility(View.VISIBLE);
                    // In the connecting state the loading drawable is set but kept invisible, so
                    // only the text shows.
                    holder.ivConnect.setVisibility(View.INVISIBLE);
                    holder.ivConnect.setImageResource(R.drawable.ico_loading);
                    Log.d(TAG, "onBindViewHolder CONNECTING : ");
                } else if (RemoteClient.getInstance().getStatus().equals(WsStatus.CONNECT_SUCCESS)) {
                    Log.d(TAG, "onBindViewHolder CONNECT_SUCCESS : ");
                    holder.tvConnect.setVisibility(View.INVISIBLE);
                    holder.ivConnect.setVisibility(View.VISIBLE);
                    holder.ivConnect.setImageResource(R.drawable.ico_checked);
                }
            }
        } else {
            Log.i(TAG, "onBindViewHolder: " + currIndex);
            // A recycled holder may still carry a selected row's visible views, so every other row
            // resets both to INVISIBLE.
            holder.tvConnect.setVisibility(View.INVISIBLE);
            holder.ivConnect.setVisibility(View.INVISIBLE);
        }
        holder.tvvDeviceName.setText(udpBean.getDevice());
        // Storing the position as the view id lets the shared itemClickListener recover it. For
        // example, binding position 2 sets id 2, and a tap then calls onItemAdapter(2).
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }


    public void setArrayList(List<UdpBean> deviceBeanList) {
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after another notify call.
        devices = deviceBeanList;
        Log.e(TAG, "setArrayList mArrayList = " + devices.toString());
        notifyDataSetChanged();
    }


    /**
     * Pass the position of the device being connected. Rebinding all rows also clears the badge
     * from the previously selected row.
     */
    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
        notifyDataSetChanged();
    }

    /**
     * 设备列表回调监听
     */
    public interface ItemAdapterListener {
        /**
         * Receives the clicked row's adapter position, taken from the row view's id.
         */
        void onItemAdapter(int position);
    }

    /**
     * 设备显示列表
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvv_device_name)
        TextView tvvDeviceName;
        @BindView(R.id.tv_connect)
        TextView tvConnect;
        @BindView(R.id.iv_connect)
        ImageView ivConnect;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from the row view, and a missing id in the layout
            // fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
