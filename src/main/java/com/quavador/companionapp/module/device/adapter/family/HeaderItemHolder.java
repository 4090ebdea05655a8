/*
 * Row holder whose setData ignores its item, so the header row shows its inflated view unchanged
 * on every bind.
 */
package com.quavador.companionapp.module.device.adapter.family;

import android.view.View;

import unnamed.ListItem;

/**
 * 家庭联系人列表的标题条目，内容固定在布局里
 */
public class HeaderItemHolder extends ItemHolder {

    public HeaderItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem data) {
    }
}
