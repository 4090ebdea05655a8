package com.jaltalor.platform.ui.listener;

import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

/**
 * 列表项点击：子类只需实现 onItemClick
 */
public abstract class SimpleItemClickListener<T> implements BaseListAdapter.OnItemClickListener<T> {
}
