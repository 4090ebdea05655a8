/*
 * Renders a mixed list of ListItem rows, using each item's getType both as the view type and as
 * the key ItemHolderFactory builds the holder from. Binding first hands the check listener to
 * contact rows, then passes every row its item through the shared ItemHolder.setData.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemHolderFactory;
import unnamed.ListItem;

/**
 * 家庭联系人列表：条目类型取自 ListItem.getType()，条目由 ItemHolderFactory 创建
 */
public class FamilyContactsAdapter extends RecyclerView.Adapter<ItemHolder> {
    private List<ListItem> dataList = new ArrayList<>();
    private OnCheckedChangeListener checkedChangeListener;

    public void refresh(List<ListItem> data) {
        // The list is kept by reference, not copied, and getDataList returns that same list. Edits
        // made through it show only after the next notify or rebind.
        dataList = data;
        notifyDataSetChanged();
    }

    public List<ListItem> getDataList() {
        return dataList;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemHolderFactory.getItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // This runs before setData on every bind, so a recycled contact holder always carries the
        // current listener.
        if (holder instanceof ContactsItemHolder) {
            ((ContactsItemHolder) holder).setOnCheckedChangeListener(checkedChangeListener);
        }
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged();
    }
}
