/*
 * Lists strings as rows, each with a tappable body and a delete icon. It sends the row position to
 * a ClaimItemListener as either an item click or a delete click. Data arrives through setArrList,
 * which logs the new list and rebinds every row. The listener comes from setOnItemClickListener
 * and is checked for null on each tap. The color passed to the constructor is kept in
 * selectedColor.
 */
package com.quavador.companionapp.module.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.device.R;

import java.util.ArrayList;
import java.util.List;

public class QuickClaimAdapter extends RecyclerView.Adapter<QuickClaimAdapter.ViewHolder> {

    private static final String TAG = "QuickClaimAdapter";
    private Context context;
    private List<String> data = new ArrayList<>();
    private ClaimItemListener listener;
    private int selectedColor;

    public QuickClaimAdapter(Context context,int color) {
        this.context = context;
        selectedColor = color;
    }

    /**
     * Stores the list reference itself, so it must not be null. The debug log prints the list's
     * toString.
     */
    public void setArrList(List<String> dataReuslt) {
        this.data = dataReuslt;
        Log.d(TAG, "update: " + this.data);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quick_operate_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvOp.setText(data.get(position));
        // Both lambdas capture the position at bind time. For example, the third row sends 2 to
        // onItemClick or to onItemDelClick, depending on which view was tapped.
        holder.item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

        // Replaces the delete icon's layout id with the row position, so the third row's icon gets
        // id 2. The delete lambda below uses the captured position, not this id.
        holder.ivDel.setId(position);
        holder.ivDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemDelClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tvOp;
        @BindView(R.id.iv_quick_operate_del)
        ImageView ivDel;
        @BindView(R.id.rl_operate)
        RelativeLayout item;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(ClaimItemListener listener) {
        this.listener = listener;
    }


    public interface ClaimItemListener {
        void onItemClick(int position);

        void onItemDelClick(int position);
    }

}
