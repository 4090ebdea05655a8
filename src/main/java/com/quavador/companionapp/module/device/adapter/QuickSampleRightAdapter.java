/*
 * Shows a list of strings as tappable text rows and reports the tapped index to one listener.
 * setNomalData keeps the caller's list object, and getmData returns that same object, so both
 * sides share it.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 示例语句的语句列表
 */
public class QuickSampleRightAdapter extends RecyclerView.Adapter<QuickSampleRightAdapter.ViewHolder> {
    private Context context;
    private List<String> mData = new ArrayList<>();
    private SampleRightListener listener;

    public QuickSampleRightAdapter(Context context) {
        this.context = context;
    }

    public void setNomalData(List<String> data) {
        // Not copied, and a null list would make getItemCount throw.
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<String> getmData() {
        return mData;
    }

    public void setOnItemClickListener(SampleRightListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction, not the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.quick_add_operate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvItem.setText(mData.get(position));
        // The listener receives the position captured at bind time. Each setNomalData call rebinds
        // all rows, which refreshes it.
        holder.tvItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItem;

        ViewHolder(View view) {
            super(view);
            tvItem = view.findViewById(R.id.tv_quick_add_item);
        }
    }

    /**
     * Receives the index into the current data list.
     */
    public interface SampleRightListener {
        void onItemClick(int position);
    }
}
