package com.quavador.companionapp.module.device.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.netconfig.scan.ScanResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class BleDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder>
{

    private static final String TAG = "BleDeviceListAdapter";
    private final ArrayList<ScanResult> scanResults = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;

    public BleDeviceListAdapter(Context context)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void clean()
    {
        scanResults.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }


    private ScanResult findMatchingResult(final ScanResult result)
    {
        for (final ScanResult entry : scanResults) {
            if (entry.matches(result)) {
                return entry;
            }
        }
        return null;
    }

    public void update(List<ScanResult> lists)
    {

        for (final ScanResult result : lists) {
            if (result == null || TextUtils.isEmpty(result.getName())) {
                continue;
            }

            final ScanResult entry = findMatchingResult(result);
            if (entry == null) {

                scanResults.add(result);
            } else {

                entry.setName(result.getName());
                entry.setAddress(result.getAddress());
                entry.setRssi(result.getRssi());
                entry.setBluetoothDevice(result.getBluetoothDevice());
            }

        }


        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View viewFlower = inflater.inflate(R.layout.net_adapter_wifi_item, viewGroup, false);
        return new ViewHolder(viewFlower);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        final BluetoothDevice device = scanResults.get(position).getBluetoothDevice();
        if (position == selectedPosition) {
            int specMode = View.MeasureSpec.makeMeasureSpec(0,
                                                    View.MeasureSpec.UNSPECIFIED);
            viewHolder.nameText.measure(specMode, specMode);
            viewHolder.nameText.getPaint().measureText(device.getName());
            viewHolder.nameText.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            viewHolder.checkIcon.setVisibility(View.VISIBLE);

        }
        else {
            viewHolder.nameText.setTextColor(Color.parseColor("#676767"));
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(device.getName());
        viewHolder.itemLayout.setId(position);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedPosition = position;
                itemClickListener.onItemClick(device);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return scanResults.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(BluetoothDevice deviceName);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public View divider;
        public TextView nameText;
        public ImageView checkIcon;
        public RelativeLayout itemLayout;

        public ViewHolder(View view)
        {
            super(view);
            nameText = view.findViewById(R.id.seond_recyclerView_item);
            divider = view.findViewById(R.id.seond_recyclerView_view);
            checkIcon = view.findViewById(R.id.iv_net_check);
            itemLayout = view.findViewById(R.id.item_ble);
        }
    }

}
