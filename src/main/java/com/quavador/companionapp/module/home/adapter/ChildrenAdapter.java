/*
 * Lists ChildBatch groups in a RecyclerView, each row showing the group name, a grid of its albums
 * and a "more" link, with an optional header view placed ahead of them. When a header is set,
 * position 0 gets view type 0 and every data row moves down by one. To match, getItemCount adds
 * one and getDataPosition subtracts one to turn a layout position back into a batch index. Tapping
 * "more" passes the batch name and the batch to the OnItemAllClickListener, which must be set
 * before any tap.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.MyViewHolder> {
    private View headerView;
    private Context context;
    private List<ChildBatch> batches = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemAllClickListener itemAllClickListener;


    public interface OnItemClickListener {
        void onItemClick(int moudle, int child);
    }

    public interface OnItemAllClickListener {
        void onItemAllClick(String moudle, ChildBatch batch);
    }

    public ChildrenAdapter(Context context) {
        this.context = context;
    }

    /**
     * An inner, non-static class, so it can compare against the adapter's headerView and use its
     * context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView moreView;
        CustomGridView gridView;
        AlbumAdapter adapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The header holder stops here and all its fields stay null, which is why
            // onBindViewHolder skips view type 0.
            if (itemView == headerView) {
                return;
            }
            gridView = itemView.findViewById(R.id.home_child_content_gv);
            nameView = itemView.findViewById(R.id.home_child_content_name);
            moreView = itemView.findViewById(R.id.home_child_content_more);
            // Each holder has one AlbumAdapter, which is reused and refilled whenever the holder
            // is rebound to another batch.
            adapter = new AlbumAdapter(context);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // View type 0 reuses the single headerView instance instead of inflating a layout. Without
        // a header, every row gets the inflated group layout.
        if (headerView != null && viewType == 0)
            holder = new MyViewHolder(headerView);
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_content, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return;
        }
        // Example: with a header, layout position 3 maps to batch index 2; without a header it
        // maps to 3.
        int pos = getDataPosition(holder);
        final ChildBatch batch = batches.get(pos);
        holder.nameView.setText(batch.getMouldName());
        // The holder's own adapter is attached again on each bind, then refilled with this batch's
        // albums and album type.
        holder.gridView.setAdapter(holder.adapter);
        Log.d("ChildrenAdapter", "onBindViewHolder data.getData() : " + batch.getData());
        holder.adapter.setData(batch.getData(), batch.getAlbumType());
        //更多的点击方式
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the batch captured when this row was bound.
                itemAllClickListener.onItemAllClick(batch.getMouldName(), batch);

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row is a data row of type 1.
        if (headerView == null) {
            return 1;
        }

        if (position == 0) {
            return 0;
        }
        return 1;
    }

    private int getDataPosition(MyViewHolder holder) {
        int pos = holder.getLayoutPosition();
        return headerView == null ? pos : pos - 1;
    }

    @Override
    public int getItemCount() {
        return headerView == null ? batches.size() : batches.size() + 1;
    }

    /**
     * Only one header is kept; calling this again replaces the stored view.
     */
    public void addHeaderView(View header) {
        headerView = header;
        notifyItemInserted(0);
    }


    /**
     * Keeps the given list by reference and rebinds all rows. The header, if any, stays at
     * position 0.
     */
    public void setDatas(List<ChildBatch> batches) {
        this.batches = batches;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemAllClickListener(OnItemAllClickListener onItemAllClickListener) {
        this.itemAllClickListener = onItemAllClickListener;
    }

}
