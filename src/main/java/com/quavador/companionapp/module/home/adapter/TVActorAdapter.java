/*
 * Shows actor names in a list, each with an icon. setData replaces the list and refreshes it. Each
 * bind sets the row's name and its view id to the position. It also loads the img_load2 drawable
 * into the icon through Glide, using the adapter's options as the request manager's defaults.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

import unnamed.ActivityImageTransform;

public class TVActorAdapter extends RecyclerView.Adapter<TVActorAdapter.ViewHolder> {
    /**
     * setData swaps in the caller's list, which must be non-null because getItemCount reads its
     * size directly.
     */
    private List<String> actors = new LinkedList<>();
    private Context context;
    private RequestOptions requestOptions;
    private int dataState = 0;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int postion, String currentId);
    }

    public TVActorAdapter(Context context) {
        this.context = context;
        // The same drawable serves as placeholder and error image, and the custom transform runs
        // after the center crop.
        requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.img_load2)
                .error(R.drawable.img_load2)
                .transform(new ActivityImageTransform(this.context));
    }

    public void setData(List<String> actors) {
        this.actors = actors;
        dataState = 1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tv_actor_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(actors.get(position));
        // The row's view id is set to its position, as the other adapters here do for their click
        // routing.
        holder.itemView.setId(position);

        // The applied options become the defaults of the request manager for this context, so they
        // also govern its later loads.
        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(R.drawable.img_load2)
                .into(holder.iconView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both lookups go by id inside the inflated item layout.
            this.nameView = itemView.findViewById(R.id.tv_actor_name);
            this.iconView = itemView.findViewById(R.id.iv_actor_icon);
        }
    }
}
