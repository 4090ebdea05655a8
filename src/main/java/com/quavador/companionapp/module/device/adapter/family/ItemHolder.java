/*
 * Common base for the family contacts row holders: the adapter stores them as ItemHolder and calls
 * setData with the row's ListItem on every bind.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.ListItem;

/**
 * 家庭联系人列表各类条目的基类
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(ListItem data);
}
