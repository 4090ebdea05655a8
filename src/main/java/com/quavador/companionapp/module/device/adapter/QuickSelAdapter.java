/*
 * Shows a fixed array of option strings as a RecyclerView list and highlights the row whose text
 * equals selectedItem through the view's selected state. A click only reports the tapped string to
 * the listener. The highlight moves only when setSelectedItem is called, which rebinds every row.
 */
package com.quavador.companionapp.module.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

/**
 * 快捷指令的选项列表，标出当前选中的一项，点击时把该项交给监听者
 */
public class QuickSelAdapter extends RecyclerView.Adapter<QuickSelAdapter.ViewHolder> {
    /**
     * The array is used as given, and getItemCount and onBindViewHolder index into it directly.
     */
    private String[] items;
    private String selectedItem;
    private OnItemSelectedListener listener;

    public QuickSelAdapter(String[] items) {
        this.items = items;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_add_operate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = items[position];
        holder.tvItem.setText(item);
        // TextUtils.equals matches by content and accepts null, so before any selection is set no
        // non-null row is highlighted.
        holder.tvItem.setSelected(TextUtils.equals(item, selectedItem));
        // A new listener is attached on each bind, so a recycled row reports its current item. The
        // listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.tvItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tv_quick_add_item);
        }
    }

    public interface OnItemSelectedListener {
        void onSelected(String item);
    }
}
