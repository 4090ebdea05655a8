/*
 * Tab strip adapter for home categories: it shows each category name and marks the selected one
 * with a coloured label and a visible underline. The owner supplies the list through setData and
 * the selected index through setCurPos, and receives tab taps through OnItemClickListener. Both
 * setters redraw every tab.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.device.CategoryBean;

import java.util.LinkedList;
import java.util.List;

public class HomeTabItemAdapter extends RecyclerView.Adapter<HomeTabItemAdapter.ViewHolder> {
    private List<CategoryBean> categories = new LinkedList<>();
    private Context context;
    /**
     * Index of the highlighted tab. The value -1 matches no position, so no tab is highlighted
     * until setCurPos is called.
     */
    private int curPos = -1;
    private OnItemClickListener itemClickListener;

    public HomeTabItemAdapter(Context context) {
        this.context = context;
    }

    //点击事件回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setData(List<CategoryBean> categories) {
        // Keeps the caller's list reference, not a copy; later changes to that list show only
        // after another notify.
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setCurPos(int pos) {
        this.curPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View lineView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.home_tab_name);
            lineView = view.findViewById(R.id.home_tab_line);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_tab_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(categories.get(position).getName());
        // Unselected tabs hide the underline with GONE, so it takes no space.
        if (curPos == position) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.btn_background));
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.btn_background));
        } else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_color8));
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.tabLineColor));
        }

        // The position is stored as the item view's id so the shared click listener can read it
        // back from the clicked view. The id is reset on every bind, so a recycled view reports
        // its current position. setItemClickListener must be called before any tab is tapped.
        holder.itemView.setId(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v.getId());
            }
        });
    }

    //监听方法 并实现回调接口
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
