/*
 * Shows one cell per episode holding its order number and colours the cell at currentPos
 * differently. setData and setCurPos each trigger a full rebind. Each cell stores its position as
 * its view id, and a click reports that id to the ItemClickListener.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

public class TVSelectionAdapter extends RecyclerView.Adapter<TVSelectionAdapter.ViewHolder>{

    private Context context;

    /**
     * Starts empty, so getItemCount is 0 until setData replaces the list.
     */
    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> episodes = new LinkedList<>();
    /**
     * A value of -1 matches no position, so no cell is highlighted at first.
     */
    private int currentPos = -1;


    private RequestOptions requestOptions;

    public TVSelectionAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions().placeholder(R.drawable.img_load2);
    }

    public void setData(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> data){
        // The caller's list is kept by reference, not copied.
        this.episodes = data;
        notifyDataSetChanged();

    }

    public void setCurPos(int curPos) {
        this.currentPos = curPos;
        // A full refresh recolours both the previously selected cell and the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tv_selection_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Appending "" turns the order value into a String for setText.
        holder.orderView.setText(episodes.get(position).getEpOrder()+"");

        if(currentPos == position){
            holder.orderView.setTextColor(context.getResources().getColor(R.color.btn_background));
        }else {
            holder.orderView.setTextColor(context.getResources().getColor(R.color.text_color1));
        }
        // 以位置作为 id，点击时回传
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view.getId() gives back the position set at bind time; for example, the cell
                // bound at position 4 reports 4.
                itemClickListener.onItemClick(view.getId());
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{


        TextView orderView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.orderView = itemView.findViewById(R.id.tv_selection_item);

        }
    }


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked cell's position in the episode list.
     */
    public interface ItemClickListener{
        void onItemClick(int id);
    }
}
