/*
 * Shows a vertical list of TVBatchBean batches, where each row has a name, a nested grid filled by
 * its own TvItemAdapter, and a "more" view. An optional header view can take list position 0,
 * which moves every data row down by one. setDatas replaces the rows and addHeaderView inserts the
 * header. getItemViewType marks the header as type 0, so onCreateViewHolder hands back the header
 * view itself and onBindViewHolder skips it. Other rows are mapped back to list indices through
 * toDataPosition. A click on "more" passes the row's batch to the ItemAllClickListener.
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
import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.TvItemAdapter;

public class TVCommonAdapter extends RecyclerView.Adapter<TVCommonAdapter.MyViewHolder> {

    private List<TVBatchBean> datas = new ArrayList<>();
    private Context context;

    private View headerView;

    public TVCommonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder is returned only when a header is set and the type is 0; every other
        // row inflates a fresh row layout.
        if (headerView != null && viewType == 0) {
            return new MyViewHolder(headerView);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_content, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The header holder has no name, grid or more views (the holder constructor leaves them
        // null), so it must return before any of them are touched.
        if (getItemViewType(position) == 0) {
            return;
        }
        // Example: with a header, a row at layout position 3 reads datas index 2; without one it
        // reads index 3.
        int pos = toDataPosition(holder);
        final TVBatchBean data = datas.get(pos);
        holder.nameView.setText(data.getName());

        // Each holder owns its grid adapter, which is created in its constructor; setData then
        // swaps in this batch's items, so a recycled row shows the new batch.
        holder.gridView.setAdapter(holder.gridAdapter);
        Log.d("ChildrenAdapter", "onBindViewHolder data.getData() : " + data.getData());
        holder.gridAdapter.setData(data.getData());

        // The listener captures the batch bound here, and the next bind replaces it with a new
        // one.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemAllClickListener.onItemAllClick(data.getName(), data);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, every position is a data row of type 1.
        if(headerView == null){
            return 1;
        }

        if (position == 0) {
            return 0;
        }

        return 1;
    }

    // 有头部时，数据下标比列表位置少一
    private int toDataPosition(MyViewHolder holder) {
        int pos = holder.getLayoutPosition();
        if (headerView != null) {
            pos = pos - 1;
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        // Example: 5 batches plus a header gives 6 rows.
        return headerView == null ? datas.size() : datas.size() + 1;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        // Announces the new row at position 0, which pushes the existing rows down by one.
        notifyItemInserted(0);
    }

    public void setDatas(List<TVBatchBean> datas) {
        // The caller's list is kept as given, not copied, so later changes to it show after the
        // next notify.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * This is an inner class so the constructor can compare against the adapter's headerView and
     * use its context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomGridView gridView;
        TextView nameView;
        TextView moreView;

        TvItemAdapter gridAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            // A header holder skips the view lookups and keeps null fields.
            if (itemView == headerView) {
                return;
            }
            gridView = itemView.findViewById(R.id.home_child_content_gv);
            nameView = itemView.findViewById(R.id.home_child_content_name);
            moreView = itemView.findViewById(R.id.home_child_content_more);
            gridAdapter = new TvItemAdapter(context, 1);
        }

    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int itemPos, int batchPos);
    }

    private ItemAllClickListener itemAllClickListener;

    public void setOnItemAllClickListener(ItemAllClickListener itemAllClickListener) {
        this.itemAllClickListener = itemAllClickListener;
    }

    /**
     * Receives the batch name and the batch when a row's "more" view is clicked.
     */
    public interface ItemAllClickListener {
        void onItemAllClick(String name, TVBatchBean batch);
    }
}
