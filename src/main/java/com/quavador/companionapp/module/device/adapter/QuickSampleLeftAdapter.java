/*
 * Reuses the sentence list's rows and click handling and adds one selected index that marks that
 * row's text view as selected.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;

/**
 * 示例语句的分类列表，选中的一项高亮
 */
public class QuickSampleLeftAdapter extends QuickSampleRightAdapter {
    /**
     * -1 matches no row, so nothing is selected until updateSelectColor is called.
     */
    private int selectedPosition = -1;

    public QuickSampleLeftAdapter(Context context) {
        super(context);
    }

    public void updateSelectColor(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.tvItem.setSelected(position == selectedPosition);
    }

    public interface SampleLeftListener extends SampleRightListener {
    }
}
