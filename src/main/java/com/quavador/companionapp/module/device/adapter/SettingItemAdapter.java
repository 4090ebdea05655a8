/*
 * Lists DeviceListBean rows in one of two modes fixed at construction. Select mode (1) shows a
 * check mark on the row at selectedPos and reports taps through ItemClickListener. Switch mode (2)
 * shows a SwitchButton per row that mirrors the bean's check flag and reports toggles through
 * SwitchItemClickListener. Each constructor builds only its own listener. Binding writes the row
 * position into the clicked view's id, so both callbacks receive the position.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.entity.device.DeviceListBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemAdapter.ListViewHolder> {
    Context context;
    List<DeviceListBean> items = new ArrayList<>();

    /**
     * The mode passed to a constructor must match that constructor's listener type, because each
     * constructor creates a listener only when mode equals its own constant.
     */
    private int MODE_SELECT = 1;
    private int MODE_SWITCH = 2;

    private int selectedPos = -1;
    private ItemClickListener itemClickListener;
    private int mode;
    private View.OnClickListener clickListener;

    private SwitchItemClickListener switchListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SettingItemAdapter(Context context, ItemClickListener itemClickListener, int mode) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.mode = mode;

        // The click listener is built only for MODE_SELECT. If this constructor is given another
        // mode, clickListener stays null.
        if (this.mode == MODE_SELECT){
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickUsing(v.getId());
                    }
                }
            };
        }
    }

    public SettingItemAdapter(Context context, SwitchItemClickListener switchListener, int mode) {
        this.context = context;
        this.switchListener = switchListener;
        this.mode = mode;

        // The toggle listener is built only for MODE_SWITCH. With any other mode,
        // checkedChangeListener stays null.
        if (this.mode == MODE_SWITCH){
            checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (switchListener != null) {
                        switchListener.onSwitchItemClick(buttonView.getId(), isChecked);
                    }
                }
            };
        }
    }

    /**
     * Example: setSelectedPos(2) redraws all rows and shows ivSelected only on row 2. The initial
     * value -1 marks no row.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_device_control_adapter, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        DeviceListBean des = items.get(position);
        holder.tvItem.setText(des.getDeviceName());
        // A mode other than 1 or 2 sets only the name text.
        if (mode == MODE_SELECT){
            if (selectedPos == position) {
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.GONE);
            }
            // The checkbox and the whole row group both carry the position as their id and share
            // one listener, so a tap on either reports the same position.
            holder.checkboxItem.setId(position);
            holder.checkboxItem.setOnClickListener(clickListener);

            holder.rlControlGroup.setId(position);
            holder.rlControlGroup.setOnClickListener(clickListener);
        }else if (mode == MODE_SWITCH){
            // Switch mode hides the checkbox and shows the SwitchButton instead. ivSelected keeps
            // whatever visibility the layout gives it.
            holder.sbtItem.setVisibility(View.VISIBLE);
            holder.checkboxItem.setVisibility(View.GONE);

            // setChecked runs before the listener is attached, so on a newly created holder the
            // initial state is not reported to switchListener.
            holder.sbtItem.setChecked(des.check);
            holder.sbtItem.setId(position);
            holder.sbtItem.setOnCheckedChangeListener(checkedChangeListener);
        }

    }

    @Override
    public int getItemCount() {
        // A null list passed to setArraylist yields zero rows instead of failing.
        return items != null ? items.size() : 0;
    }


    public void setArraylist(List<DeviceListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_control_icon)
        ImageView ivControlIcon;
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.checkbox_item)
        CheckBox checkboxItem;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.sbt_item)
        SwitchButton sbtItem;
        @BindView(R.id.rl_control_group)
        RelativeLayout rlControlGroup;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClickUsing(int position);
    }

    /**
     * position is the SwitchButton's id set in onBindViewHolder, and isCheck is the switch's new
     * state.
     */
    public interface SwitchItemClickListener {
        void onSwitchItemClick(int position, boolean isCheck);
    }
}
