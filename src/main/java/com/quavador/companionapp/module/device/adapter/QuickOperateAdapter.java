/*
 * Keeps its own copy of the operation list, so dragging reorders only that copy, and each swap
 * sends the whole copy to onItemMoved. Clicks and delete taps report positions only. The adapter
 * removes nothing itself; a changed list reaches the screen only through setArrList.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.cyan.dragrecyclerview.DragRecyclerView;
import unnamed.OperateItem;

/**
 * 快捷指令的操作列表：显示每项操作的文字，可删除，长按拖动排序，拖动后把新顺序交给监听者
 */
public class QuickOperateAdapter extends RecyclerView.Adapter<QuickOperateAdapter.ViewHolder> implements DragRecyclerView.OnItemMoveListener {
    private List<OperateItem> data = new ArrayList<>();
    private OperateListener listener;

    public void setArrList(List<OperateItem> data) {
        // Copying keeps later edits of the caller's list out of the adapter, and keeps the
        // adapter's swaps out of the caller's list.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * 每一项操作都可以拖动
     */
    public boolean onItemDrag(int position) {
        // Any position inside the list can be dragged; positions out of range, such as -1, are
        // refused.
        return position >= 0 && position < data.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only swaps the two entries and reports the new order. No notifyItemMoved is sent from
        // here.
        Collections.swap(data, fromPosition, toPosition);
        if (listener != null) {
            listener.onItemMoved(data);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quick_operate_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows the text of the item's command.
        holder.tvOp.setText(data.get(position).getCommand().getText());
        holder.item.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so after drags it gives the row's
                // current place. It can be NO_POSITION (-1) while the list is changing.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.ivDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOp;
        ImageView ivDel;
        View item;

        ViewHolder(View view) {
            super(view);
            tvOp = view.findViewById(R.id.tv);
            ivDel = view.findViewById(R.id.iv_quick_operate_del);
            item = view.findViewById(R.id.rl_operate);
        }
    }

    /**
     * Positions refer to the adapter's own copy of the list.
     */
    public interface OperateListener {
        void onItemClick(int position);

        void onItemDelClick(int position);

        void onItemMoved(List<OperateItem> list);
    }
}
