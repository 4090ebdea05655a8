/*
 * Renders FunctionsBean entries as drawer rows with a name and an icon, and reports row taps and
 * switch changes to two listeners. One shared OnClickListener, built in the constructor, learns
 * which row was tapped from the view id; onBindViewHolder sets that id to the position on every
 * bind. Switch changes reach OnItemSwitchListener with the bound position. Either listener may be
 * null, and the call is then skipped.
 */
package com.quavador.companionapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.R;
import com.quavador.dca.entity.device.FunctionsBean;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ListViewHolder> {

    private Context context;
    private OnItemAdapterListener itemListener;
    private OnItemSwitchListener switchListener;
    private List<FunctionsBean> functions = new ArrayList<>();
    private View.OnClickListener clickListener;

    public DrawerAdapter(Context context, OnItemAdapterListener listener, OnItemSwitchListener switchListener) {
        this.context = context;
        this.itemListener = listener;
        this.switchListener = switchListener;
        // One listener serves all rows because each row view's id carries its position;
        // itemListener receives that id as the row index.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemAdapter(v.getId());
                }
            }
        };
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_drawer_layout, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        FunctionsBean functionsBean = functions.get(position);
        holder.nameView.setText(functionsBean.getName());
        Glide.with(context)
                .load(functionsBean.getIcon())
                .apply(GlobalInfo.getOptions())
                .into(holder.iconView);
        // Both branches hide the switch, so it is gone for every row, including the
        // str_profile_child_1 entry.
        if (context.getString(R.string.str_profile_child_1).equals(functionsBean.getName())) {
            holder.switchView.setVisibility(View.GONE);
        } else {
            holder.switchView.setVisibility(View.GONE);
        }
        // Overwriting the row's view id with the position is what lets the shared clickListener
        // tell which row was tapped.
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(clickListener);
        holder.switchView.setId(position);
        // A new listener is attached on every bind and replaces the one from the holder's previous
        // row, so a recycled switch reports its current position.
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if (switchListener != null) {
                    switchListener.onItemAdapterSwitchClick(position, isChecked);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Null-safe, so setArrayList(null) yields zero rows instead of a crash in size().
        return functions != null ? functions.size() : 0;
    }

    public void setArrayList(List<FunctionsBean> functions) {
        this.functions = functions;
        notifyDataSetChanged();
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        SwitchButton switchView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_drawer_icon);
            nameView = itemView.findViewById(R.id.tv_drawer_name);
            switchView = itemView.findViewById(R.id.sbt_drawer);
        }
    }

    public interface OnItemAdapterListener {
        void onItemAdapter(int id);
    }

    public interface OnItemSwitchListener {
        void onItemAdapterSwitchClick(int position, boolean b);
    }

}
