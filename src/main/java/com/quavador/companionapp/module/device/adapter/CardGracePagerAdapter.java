package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.bumptech.glide.Glide;
import com.lancewu.graceviewpager.GracePagerAdapter;

import java.util.List;

import unnamed.GlobalInfo;
import unnamed.RemoteClient;

public class CardGracePagerAdapter extends GracePagerAdapter<DeviceBasicInfo> {
    private List<DeviceBasicInfo> devices;
    private OnCardPagerItemClickListener listener;
    private View.OnClickListener clickListener;
    private Context context;

    public CardGracePagerAdapter(Context context,@NonNull List<DeviceBasicInfo> list,OnCardPagerItemClickListener listeners) {
        super(list);
        this.devices = list;
        this.listener = listeners;
        this.context = context;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardPagerItemClick(v.getId());
                }
            }
        };
    }

    @Override
    @NonNull
    protected View instantiateItemView(@NonNull ViewGroup parent, DeviceBasicInfo list, int position) {
        if(position == devices.size() -1){
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_pager_none_adapter, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_pager_adapter, parent, false);
        }
    }

    @Override
    protected void bindItemView(@NonNull View itemView, DeviceBasicInfo list, int position, boolean isActivated) {
        TextView title = itemView.findViewById(R.id.tv_card_title);
        ImageView ivWifi = itemView.findViewById(R.id.iv_card_wifi_icon);
        TextView wifiStatus = itemView.findViewById(R.id.tv_wifi_state);
        ImageView ivble = itemView.findViewById(R.id.iv_card_ble_icon);
        ImageView ivDevice = itemView.findViewById(R.id.iv_card_icon);
        TextView bleStatus = itemView.findViewById(R.id.tv_ble_state);
        if (devices != null && devices.size() > 0) {
            title.setText(devices.get(position).getDeviceBean().getDeviceAlias());
            if (devices.get(position) != null && devices.get(position).getDeviceBean() != null && devices.get(position).getDeviceBean().getStandardDeviceTypeBean() != null
                    && "DS".equals(devices.get(position).getDeviceBean().getStandardDeviceTypeBean().getProductTypeCode())) {
                ivble.setVisibility(View.GONE);
                bleStatus.setVisibility(View.GONE);
                Log.d("CardGracePagerAdapter", "bindItemView: " + devices.get(position).getDeviceBean().getDeviceName());

                //mDeviceId == currentDeviceId
                if (RemoteClient.getInstance().clientIsOpen() && (devices.get(position).getDeviceBean().getDeviceName().equals(GlobalInfo.getCurrWebSocketDeviceId()))) {
                    ivWifi.setImageResource(R.drawable.ico_connected);
                    wifiStatus.setText(R.string.device_ble_connect);
                } else {
                    ivWifi.setImageResource(R.drawable.ico_unconnected);
                    wifiStatus.setText(R.string.device_ble_ununited);
                }
            } else {
                if (devices.get(position).isWifiState()) {
                    ivWifi.setImageResource(R.drawable.ico_wifi_on);
                    wifiStatus.setText(R.string.device_wifi_online);
                } else {
                    ivWifi.setImageResource(R.drawable.ico_wifi_off);
                    wifiStatus.setText(R.string.device_wifi_offline);
                }
                if (devices.get(position).isBluetooth()) {
                    ivble.setImageResource(R.drawable.ico_bluetooth_on);
                    bleStatus.setText(R.string.device_ble_connect);
                }else {
                    ivble.setImageResource(R.drawable.ico_bluetooth_off);
                    bleStatus.setText(R.string.device_ble_ununited);
                }
            }
            if (devices.get(position).getDeviceBean().getStandardDeviceTypeBean() != null && !TextUtils.isEmpty(devices.get(position).getDeviceBean().getStandardDeviceTypeBean().getImage())) {
                Glide.with(context).load(devices.get(position).getDeviceBean().getStandardDeviceTypeBean().getImage()).into(ivDevice);
            }

        }
        itemView.setId(position);
        itemView.setOnClickListener(clickListener);
    }

    public void setArrayList(List<DeviceBasicInfo> devices){
        this.devices = devices;
        Log.d("CardGracePagerAdapter", "setArrayList : " + this.devices.toString());
        notifyDataSetChanged();
    }

    public interface OnCardPagerItemClickListener {
        /**
         * 点击监听回调的接口
         */
        void onCardPagerItemClick(int position);
    }
}
