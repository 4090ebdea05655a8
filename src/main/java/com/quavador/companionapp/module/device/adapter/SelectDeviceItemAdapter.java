/*
 * Builds the outer list of the device-selection screen, where each row shows a category title from
 * a SelectDeviceResult above a nested two-column grid of that category's devices. The grid adapter
 * for a category is created on first bind and stored back on the SelectDeviceResult. Later binds
 * reuse that stored adapter instead of rebuilding and re-filtering the list. Rows are bound with
 * recycling turned off.
 */
package com.quavador.companionapp.module.device.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.module.device.widget.GridSpacingItemDecoration;
import com.quavador.dca.entity.device.DeviceTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectDeviceItemAdapter extends RecyclerView.Adapter<SelectDeviceItemAdapter.ListViewHolder> {
    Activity activity;
    List<SelectDeviceResult> items = new ArrayList<>();
    private static final String TAG = "SelectDeviceItemAdapter";
    /**
     * Columns and gap for each nested grid. ListViewHolder reads them when it builds its layout
     * manager and spacing decoration, so changing them after holders exist does not affect those
     * rows.
     */
    int spanCount = 2;
    int spacing = 10;
    boolean includeEdge = false;

    private int selectedPos = -1;
    private ItemClickListener listener;
    private View.OnClickListener clickListener;

    public SelectDeviceItemAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickUsing(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_select_device_adapter, parent, false);

        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        final SelectDeviceResult selectDeviceResult = items.get(position);

        holder.tvSelectDeviceItem.setText(selectDeviceResult.getTitleName());

        // This check limits the reversal and filtering below to one pass per SelectDeviceResult. A
        // later bind finds the stored adapter and goes straight to attaching it.
        if (selectDeviceResult.getAdapter() == null) {
            SelectDeviceListItemAdapter adapter = new SelectDeviceListItemAdapter(activity);
            selectDeviceResult.setAdapter(adapter);
            if (selectDeviceResult.getData() != null && selectDeviceResult.getData().size() > 0) {
                List<DeviceTypeBean> deviceList = selectDeviceResult.getData();
                // Collections.reverse reorders the SelectDeviceResult's own list in place, so
                // getData() stays reversed afterwards. Example: data [A,B,C] with B hidden becomes
                // [C,B,A], and the grid gets [C,A].
                Collections.reverse(deviceList);
                List<DeviceTypeBean> newDeviceList = new ArrayList<>();
                for (DeviceTypeBean t : deviceList) {
                    // Only entries whose hide value is 0 reach the grid. Any other value drops the
                    // device from this category's cells.
                    if (t.getHide() == 0) {
                        newDeviceList.add(t);
                    }
                }
                // With null or empty data, the new adapter keeps its initial empty list, so the
                // category shows its title over an empty grid.
                selectDeviceResult.getAdapter().setArrayList(newDeviceList);
            }

            Log.d(TAG, "selectDeviceResult selectDeviceResult.getData() = " + selectDeviceResult.getData());
        }
        // The nested RecyclerView gets the adapter stored on the SelectDeviceResult, so rebinding
        // the same position attaches the same grid adapter again.
        holder.rlSelectDeviceItem.setAdapter(selectDeviceResult.getAdapter());
    }

    @Override
    public int getItemCount() {
        // A null list passed to setArraylist yields zero rows instead of failing.
        return items != null ? items.size() : 0;
    }


    /**
     * Keeps the caller's list reference and redraws every row. Grid adapters are stored on the
     * SelectDeviceResult objects themselves, so a new list of new results builds fresh grids.
     */
    public void setArraylist(List<SelectDeviceResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_select_device_item)
        TextView tvSelectDeviceItem;
        @BindView(R.id.rl_select_device_item)
        RecyclerView rlSelectDeviceItem;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder gets its own layout manager and spacing decoration once, at creation, so
            // binding never adds another decoration.
            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, spanCount);
            rlSelectDeviceItem.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
            rlSelectDeviceItem.setLayoutManager(mLayoutManager);
        }
    }

    public interface ItemClickListener {
        void onItemClickUsing(int position);
    }
}
