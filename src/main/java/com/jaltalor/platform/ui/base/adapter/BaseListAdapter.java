/*
 * RecyclerView adapter over an in-memory list whose views come from an ItemFactory supplied by the
 * subclass. onCreateViewHolder builds a view for the view type and registers the adapter as its
 * click listener. onBindViewHolder lets the factory bind, hands the item to views implementing
 * ItemBindable or ItemSelector, and stores position and item in the view's tag, which onClick
 * reads back to call the OnItemClickListener. clear, addItem and addItems change the list without
 * notifying the RecyclerView, so it only redraws after a notify call.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected final Context context;
    protected ItemFactory itemFactory;
    /**
     * 模板列表
     */
    protected List<T> items = new ArrayList<>();

    private OnItemClickListener<T> clickListener = null;
    @SuppressWarnings("all")
    protected ItemSelector.ItemBindListener bindListener;

    public BaseListAdapter(Context context) {
        this.context = context;
        // createItemFactory runs inside this constructor, before subclass field initializers, so
        // it can't depend on subclass fields.
        itemFactory = createItemFactory();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressWarnings({"unchecked"})
    public T getItem(int position) {
        return (T) items.get(position);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        itemFactory.bindViewHolder(holder, position);
        Object item = items.get(position);
        // tag: 1 -> position, 2 -> bound item
        SparseArray<Object> tag = new SparseArray<>(2);
        tag.put(1, position);
        // Key 2 is filled only for ItemBindable views, so onClick passes a null model for any
        // other view.
        if(holder.itemView instanceof ItemBindable){
            ((ItemBindable)holder.itemView).bind(position, item);
            tag.put(2, item);
        }
        // ItemSelector views get the listener along with their position; without a bind listener
        // nothing is passed.
        if(bindListener != null && holder.itemView instanceof ItemSelector){
            ((ItemSelector)holder.itemView)
                    .bindItem(bindListener, position);
        }
        // Set after the factory has bound, so this replaces any tag the factory put on the item
        // view.
        holder.itemView.setTag(tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = itemFactory.createView(viewType);
        // Every item view shares this one listener; which item was clicked is recovered from the
        // view's tag.
        view.setOnClickListener(this);
        RecyclerView.ViewHolder vh = new RecyclerView.ViewHolder(view) {
        };
        return vh;
    }

    public void clear() {
        if (items != null)
            items.clear();
    }

    public void addItems(List<T> models) {
        this.items.addAll(models);
    }

    public void addItem(T model) {
        this.items.add(model);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            //noinspection unchecked
            final SparseArray<Object> tag = (SparseArray<Object>) view.getTag();
            int position = (int) tag.get(1);
            T model = (T) tag.get(2);
            clickListener.onItemClick(position, view, model);
        }
    }

    public void onItemClick(int position, View view, T model){
        if(clickListener != null){
            clickListener.onItemClick(position, view, model);
        }
    }

    public BaseListAdapter setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public BaseListAdapter setItemBindListener(ItemSelector.ItemBindListener listener){
        this.bindListener = listener;
        return this;
    }

    public ItemSelector.ItemBindListener getItemBindListener(){
        return bindListener;
    }

    protected abstract ItemFactory createItemFactory();

    @Override
    public int getItemViewType(int position) {
        // Every item shares view type 0 unless a subclass overrides this, as TypedListAdapter
        // does.
        return 0;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int pos, View view, T item);
    }

    public interface ItemFactory {
        View createView(int viewType);

        void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position);
    }

    public static abstract class DefaultItemFactory implements ItemFactory {
        @Override
        public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Replaces the item's layout params on each bind with full width and content height.
            ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(p);
        }
    }
}
