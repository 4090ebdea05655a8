/*
 * Shows a grid of device types within one category. Tapping a cell records the chosen type
 * globally and opens the matching network setup screen through ARouter. onBindViewHolder stores
 * the row position as the click group's view id, and the shared click listener reads it back to
 * fetch the DeviceTypeBean. The route is chosen in one of two ways: by the product config's scope
 * flags when there is no ODM config or the product type code is "DS", and otherwise by the first
 * network mode listed in the ODM config's personality.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.OdmConfigBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.LogUtil;

public class SelectDeviceListItemAdapter extends RecyclerView.Adapter<SelectDeviceListItemAdapter.ListViewHolder> {
    Activity activity;
    List<DeviceTypeBean> items = new ArrayList<>();

    private int selectedPos = -1;
    private View.OnClickListener clickListener;

    public SelectDeviceListItemAdapter(Activity activity) {
        this.activity = activity;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v.getId() holds the adapter position written during binding. items.get depends
                // on that position still being valid in the current list.
                DeviceTypeBean deviceListBean = items.get(v.getId());
                Log.d("SelectDeviceListItemAda", "onClick deviceListBean = " + deviceListBean.toString());
                StandardDeviceTypeBean standardDeviceTypeBean = deviceListBean.genStandardDeviceTypeBean();
                // The selection is stored globally before any check, so it stays set even when no
                // screen opens below.
                GlobalInfo.setSelectDevic(standardDeviceTypeBean);

                // Example: a "DS" type that also has an ODM config still takes this branch and
                // never reads the ODM network list.
                if (standardDeviceTypeBean == null || standardDeviceTypeBean.getOdmConfig() == null || "DS".equals(standardDeviceTypeBean.getProductTypeCode())) {

                    if (standardDeviceTypeBean == null || standardDeviceTypeBean.getProductConfig() == null) {
                        Log.e("SelectDeviceListItemAda", "onClick: 没有配置文件");
                        return;
                    }
                    ProductConfig.ScopeBean scope = standardDeviceTypeBean.getProductConfig().getScope();
                    // Type "DS" always opens TVNetworkActivity once a product config exists. Every
                    // other type in this branch routes by scope.
                    if ("DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                        ARouter.getInstance().build("/device/activity/network/TVNetworkActivity").navigation();
                    } else {
                        navigateByScope(scope, activity);
                    }

                } else {
                    OdmConfigBean odmConfig = standardDeviceTypeBean.getOdmConfig();
                    LogUtil.d("SelectDeviceListItemAda", "odmConfig  getPersonality = "
                            + (odmConfig.getPersonality() != null ? odmConfig.getPersonality().getNetwork() : null));
                    if (odmConfig == null || odmConfig.getPersonality() == null) {
                        Log.e("SelectDeviceListItemAda", "onClick odmConfig null ！！");
                        return;
                    }
                    List<String> networkLists = odmConfig.getPersonality().getNetwork();
                    // An absent or empty network list opens nothing.
                    if (networkLists == null || networkLists.size() <= 0) {
                        Log.e("SelectDeviceListItemAda", "  没有配置配网模式！！");
                        return;
                    }
                    // Only the first network entry decides the route. Example: a list whose first
                    // entry equals device_sound_network opens PrepareConfigurationActivity even if
                    // a scan mode follows it.
                    if (activity.getString(R.string.device_ble_network).equals(networkLists.get(0)) ||
                            activity.getString(R.string.device_sound_network).equals(networkLists.get(0)) ||
                            activity.getString(R.string.device_ap_network).equals(networkLists.get(0))) {
                        ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
                    } else if (networkLists.get(0).contains(activity.getString(R.string.device_scan_network)) || activity.getString(R.string.device_tv_network).equals(networkLists.get(0))) {
                        ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
                    }
                }
            }
        };
    }

    /**
     * Routes on the product config's boolean scope flags. Any of BLE, sound or Wi-Fi AP takes
     * precedence over scan. A null scope, or a scope with none of these flags set, leaves the user
     * on the current screen.
     */
    private void navigateByScope(ProductConfig.ScopeBean scope, Activity activity) {
        if (scope == null) return;
        if (scope.isBind_ble() || scope.isBind_sound() || scope.isBind_wifiap()) {
            ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        } else if (scope.isBind_scan()) {
            ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        }
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_select_device_list_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // Holders are never recycled, so the id and listener set below stay tied to the position
        // this holder was bound to.
        holder.setIsRecyclable(false);
        DeviceTypeBean deviceList = items.get(position);
        // Cells for entries with a nonzero hide value get no name, no image and no click listener.
        if (deviceList.getHide() == 0) {
            holder.tvSelectListName.setText(deviceList.getDeviceName());
            Glide.with(activity).load(deviceList.getImage()).into(holder.ivSelectListCenter);

            // The view id is how the click listener learns which item was tapped. Example: the
            // cell at position 3 gets id 3, and a tap reads items.get(3).
            holder.llSelectListGroup.setId(position);
            holder.llSelectListGroup.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Stores the caller's list reference and redraws the whole grid.
     */
    public void setArrayList(List<DeviceTypeBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select_list_center)
        ImageView ivSelectListCenter;
        @BindView(R.id.tv_select_list_name)
        TextView tvSelectListName;
        @BindView(R.id.tv_select_list_msg)
        TextView tvSelectListMsg;
        @BindView(R.id.ll_select_list_group)
        LinearLayout llSelectListGroup;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
