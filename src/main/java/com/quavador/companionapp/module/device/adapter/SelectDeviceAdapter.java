/*
 * Builds a device-type picker as one RecyclerView list with three row kinds: a scan row at
 * position 0, a header row at position 1, and one grid cell per DeviceTypeBean from position 2 on.
 * With no device types, only the scan row is shown. setSpanCount makes the first two rows fill a
 * whole line of a three-column GridLayoutManager while each device cell takes one column. The scan
 * row forwards its clicks to the hosting SelectDeviceActivity2. A device cell stores the chosen
 * type in GlobalInfo and opens a pairing screen chosen from its product config.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity2;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.ProductConfig;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.SpUtils;

public class SelectDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and in the
     * span lookup.
     */
    public static int TYPE_SCAN = 1;
    public static int TYPE_HEADER = 2;
    public static int TYPE_GRID = 3;
    private List<DeviceTypeBean> deviceTypes = new ArrayList<>();
    private Context context;

    public SelectDeviceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_SCAN) {
            // Inflated without a parent, so the layout params on the XML root are not applied to
            // these rows.
            return new ScanHolder(LayoutInflater.from(context).inflate(R.layout.select_device_adapter_scan_item, null));
        } else if (i == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.select_device_adapter_header_item, null));
        } else {
            // Every view type other than scan and header becomes a grid cell.
            return new GridHolder(LayoutInflater.from(context).inflate(R.layout.select_device_adapter_grid_item, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ScanHolder) {
            ScanHolder scanHolder = (ScanHolder) holder;
            // Only the last two characters get the color span. The color depends on the stored
            // skin_child flag, which defaults to false.
            SpannableString spannableString = new SpannableString("无法扫码添加设备？从设备列表添加");
            if (SpUtils.getValueForever(context, "skin_child", false)) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_background_child)), spannableString.length() - 2,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color6)), spannableString.length() - 2,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            scanHolder.mShowDeviceTv.setText(spannableString);
            // Handlers are attached only when the context is SelectDeviceActivity2. Under any
            // other context, the button and text show but do nothing on tap.
            if (context instanceof SelectDeviceActivity2) {
                scanHolder.mShowDeviceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SelectDeviceActivity2) context).onShowDeviceClicked();
                    }
                });
                scanHolder.mScanBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SelectDeviceActivity2) context).onScanClicked();
                    }
                });
            }
            // The list-add text shows only while the device list is empty.
            if (deviceTypes.size() > 0) {
                scanHolder.mShowDeviceTv.setVisibility(View.GONE);
            } else {
                scanHolder.mShowDeviceTv.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof GridHolder) {
            GridHolder gridHolder = (GridHolder) holder;

            // Grid cells start after the scan and header rows, so position 2 maps to index 0 and
            // position 5 to index 3.
            final DeviceTypeBean deviceType = deviceTypes.get(i - 2);
            gridHolder.tvSelectListName.setText(deviceType.getDeviceName());
            Glide.with(context).load(deviceType.getImage()).into(gridHolder.ivSelectListCenter);
            gridHolder.llSelectListGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The standard bean is built at tap time, not at bind time, and is handed to
                    // GlobalInfo before the null checks below. A type without product config
                    // therefore still updates the global selection but navigates nowhere.
                    StandardDeviceTypeBean standardDeviceTypeBean = deviceType.genStandardDeviceTypeBean();

                    GlobalInfo.setSelectDevic(standardDeviceTypeBean);

                    if (standardDeviceTypeBean != null && standardDeviceTypeBean.getProductConfig() != null) {

                        ProductConfig.ScopeBean scope = standardDeviceTypeBean.getProductConfig().getScope();

                        // Only the DS product type code skips scope-based routing.
                        if ("DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                            //电视跳转到电视配网页面
                            ARouter.getInstance().build("/device/activity/network/TVNetworkActivity").navigation();
                        } else {
                            // The context must be a SelectDeviceActivity2 here, or the cast throws
                            // at tap time.
                            navigateToConfig(scope, ((SelectDeviceActivity2) context));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per device type, so 4 types give 6 rows. With an empty list, the
        // header is dropped and only the scan row remains.
        if (deviceTypes.size() > 0) {
            return deviceTypes.size() + 2;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on position, which keeps it in step with the i - 2 index used when binding
        // grid cells.
        if (position == 0)
            return TYPE_SCAN;
        else if (position == 1)
            return TYPE_HEADER;
        else
            return TYPE_GRID;
    }


    /**
     * Must be given the GridLayoutManager that shows this adapter. The sizes 3 and 1 assume three
     * columns, so scan and header rows fill a full line while device cells sit three per line.
     */
    public void setSpanCount(GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType == TYPE_SCAN) {
                    return 3;
                } else if (viewType == TYPE_HEADER) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
    }


    class ScanHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.btn_scan)
        Button mScanBtn;
        @BindView(R2.id.show_device)
        TextView mShowDeviceTv;

        public ScanHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds nothing: the header has no fields, so its layout is shown as inflated.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the list with the caller's instance. It must not be null, since getItemCount calls
     * size on it.
     */
    public void refresh(List<DeviceTypeBean> deviceTypes) {
        this.deviceTypes = deviceTypes;
        this.notifyDataSetChanged();
    }

    class GridHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_select_list_center)
        ImageView ivSelectListCenter;
        @BindView(R2.id.tv_select_list_name)
        TextView tvSelectListName;
        @BindView(R2.id.tv_select_list_msg)
        TextView tvSelectListMsg;
        @BindView(R2.id.ll_select_list_group)
        LinearLayout llSelectListGroup;

        public GridHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * If any of the ble, sound or wifiap flags is set, the preparation screen opens and the scan
     * flag is not consulted. A null scope, or one with all four flags false, leads nowhere.
     */
    private void navigateToConfig(ProductConfig.ScopeBean connectionScopeBean, Activity activity) {
        if (connectionScopeBean == null) return;
        if (connectionScopeBean.isBind_ble() || connectionScopeBean.isBind_sound() || connectionScopeBean.isBind_wifiap()) {
            ARouter.getInstance().build("/device/activity/network/PrepareConfigurationActivity").navigation();
        } else if (connectionScopeBean.isBind_scan()) {
            ARouter.getInstance().build("/device/activity/network/SweepCodeBindingActivity").navigation();
        }
    }

}
