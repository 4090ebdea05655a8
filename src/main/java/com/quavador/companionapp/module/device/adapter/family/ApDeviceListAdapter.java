/*
 * Lists Wi-Fi scan results by SSID and tracks one selected row. That row shows the theme color
 * and, depending on wifiConnected, either a connect area or a check mark. update replaces the
 * contents, and setmSelectedPos and setWifiConnect change the display state. A row tap selects
 * that row and passes its SSID to the ItemClickListener. Every setter and every tap calls
 * notifyDataSetChanged, so all rows rebind.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class ApDeviceListAdapter extends RecyclerView.Adapter<ApDeviceListAdapter.ViewHolder> {
    private static final String TAG = "ApDeviceListAdapter";
    //判断wifi是否连接上了
    private boolean wifiConnected = false;
    private LayoutInflater inflater;
    /**
     * -1 selects no row. Taps and setmSelectedPos set it to an index into scanResults.
     */
    private int selectedPos = -1;
    /**
     * The adapter owns this list. update copies entries into it, so the caller's list can change
     * afterwards without affecting the rows.
     */
    private final ArrayList<ScanResult> scanResults = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context context;

    public ApDeviceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setmSelectedPos(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }

    public void setWifiConnect(boolean connect) {
        wifiConnected = connect;
        notifyDataSetChanged();
    }

    public void update(List<ScanResult> newList) {
        // Clearing first makes the new list replace the old one rather than append to it.
        // selectedPos is not reset, so it keeps pointing at the same index in the new list.
        scanResults.clear();
        scanResults.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.net_adapter_ap_wifi_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,
                                 final int position) {
        final ScanResult scanResult = scanResults.get(position);
        if (position == selectedPos) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            viewHolder.ssidText.measure(widthSpec, widthSpec);
            float ssidWidth = viewHolder.ssidText.getPaint().measureText(
                    scanResult.SSID);
            // In the selected row, wifiConnected true shows only the check icon, and false shows
            // only the connect area.
            viewHolder.ssidText.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
            if (wifiConnected == true) {
                viewHolder.connectLayout.setVisibility(View.GONE);
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.connectLayout.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setVisibility(View.GONE);
            }
        } else {
            // Other rows reset the text color and hide both widgets, since a recycled holder may
            // still show a selected row's state.
            viewHolder.ssidText.setTextColor(Color.parseColor("#676767"));
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.connectLayout.setVisibility(View.GONE);
        }
        viewHolder.ssidText.setText(scanResult.SSID);
        viewHolder.itemLayout.setId(position);
        // A new listener per bind captures this row's position and scan result. For example,
        // tapping row 3 sets selectedPos to 3, sends that SSID, then rebinds so the old selection
        // loses its highlight.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;
                itemClickListener.onItemClick(scanResult.SSID);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    /**
     * Must be set before any row is tapped, since the click handler calls the listener without a
     * null check.
     */
    public void setOnItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String ssid);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public LinearLayout connectLayout;
        public TextView ssidText;
        public ImageView checkIcon;
        public View divider;

        public ViewHolder(View view) {
            super(view);
            ssidText = view.findViewById(R.id.seond_recyclerView_item);
            divider = view.findViewById(R.id.seond_recyclerView_view);
            checkIcon = view.findViewById(R.id.iv_net_check);
            itemLayout = view.findViewById(R.id.item_ble);
            connectLayout = view.findViewById(R.id.ll_ap_wifi_connect);
        }
    }
}
