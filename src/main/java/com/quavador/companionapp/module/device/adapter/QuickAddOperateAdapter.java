/*
 * Lists plain strings as tappable text rows and reports the position of a tapped row to an
 * OperateItemClickListener. setNomalData swaps in a new list and setOnItemClickListener stores the
 * listener. updateSelectColor stores a position in selectedColor and rebinds every row.
 * onCreateViewHolder inflates each row from quick_add_operate_item.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

public class QuickAddOperateAdapter extends RecyclerView.Adapter<QuickAddOperateAdapter.ViewHolder> {
    private Context context;
    private List<String> data = new ArrayList<>();
    private OperateItemClickListener listener;
    private int selectedColor;
    private static final String TAG = "QuickAddOperateAdapter";

    public QuickAddOperateAdapter(Context context) {
        this.context = context;
        // Starts at -1, a value that no adapter position can take.
        selectedColor = -1;
    }

    /**
     * Keeps the given list reference rather than a copy. getItemCount calls size on it, so the
     * list must not be null.
     */
    public void setNomalData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void updateSelectColor( int position) {
        selectedColor = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_add_operate_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvItem.setText(data.get(position));
        // The listener captures the position at bind time. After notifyDataSetChanged, rebinding
        // replaces it with a listener that carries the new position. A null listener makes taps do
        // nothing.
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_quick_add_item)
        TextView tvItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemClickListener(OperateItemClickListener listener) {
        this.listener = listener;
    }


    public interface OperateItemClickListener {

        void onItemClick(int position);
    }
}
