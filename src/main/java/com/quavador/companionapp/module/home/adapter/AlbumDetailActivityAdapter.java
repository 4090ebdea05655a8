/*
 * Shows an album's tracks in a RecyclerView, one numbered row per track with its title, its
 * duration formatted by ScreenUtils.secToTime, and its 1-based place in the list. Rows come from
 * the MusicBean list given to setChildrenData, which also switches the adapter to mode 1. Only in
 * that mode does tapping a row hand the tapped index and the whole list to MusicPlayer, then
 * report the row's play URL to the registered listener. setData and reSort leave the list as it is
 * and only request a rebind, and setData also switches to mode 0.
 */
package com.quavador.companionapp.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dev.qplay2.MediaItem;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;
import java.util.List;

import unnamed.MusicPlayer;
import unnamed.ScreenUtils;

public class AlbumDetailActivityAdapter extends RecyclerView.Adapter<AlbumDetailActivityAdapter.ViewHolder> {
    private String tag = AlbumDetailActivityAdapter.class.getSimpleName();
    private Context context;
    private List<MusicBean> childrenData = new LinkedList<>();
    /**
     * Decides what a row tap does: 0 makes taps do nothing, 1 starts playback from the tapped row.
     * It stays 0 until setChildrenData is called.
     */
    private int dataMode = 0;
    private RequestOptions requestOptions;

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Keeps the current MusicBean list and only switches to mode 0, so rows stay on screen but
     * taps stop starting playback.
     */
    public void setData(List<MediaItem> childrenData) {
        dataMode = 0;
        notifyDataSetChanged();
    }

    /**
     * Requests a full rebind of the current list as it stands.
     */
    public void reSort(Boolean sort) {

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up on the
     * next bind. Mode 1 turns on playback on tap.
     */
    public void setChildrenData(List<MusicBean> musicBeans) {
        childrenData = musicBeans;
        dataMode = 1;
        notifyDataSetChanged();
    }

    public AlbumDetailActivityAdapter(Context context) {
        this.context = context;
        requestOptions = new RequestOptions().placeholder(R.drawable.demo);
    }

    @Override
    public int getItemCount() {
        return childrenData.size();
    }

    @Override
    public AlbumDetailActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_activity_album_detail_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(AlbumDetailActivityAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.nameView.setText(childrenData.get(position).getMusicTitle());

        viewHolder.singerView.setText(ScreenUtils.secToTime(childrenData.get(position).getDuration()));
        // Row labels count from 1, so position 0 shows "1" and position 4 shows "5".
        viewHolder.sortView.setText(position + 1 + "");

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when the tap happens, not when the row is bound, so a mode
                // change also applies to rows already on screen.
                if (dataMode == 1) {
                    Log.i("sortlog", "setCurPlayIndex:" + position);
                    // The play index is set first, then the list is handed over, then the listener
                    // is called. setItemClickListener must have been called before any tap in mode
                    // 1.
                    MusicPlayer.setCurPlayIndex(position);
                    MusicPlayer.setChildrenPlayList(childrenData);
                    itemClickListener.onItemClick(position, childrenData.get(position).getPlay_url());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView sortView;
        TextView nameView;
        TextView singerView;

        public ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.activity_all_sort_item_detail_item);
            sortView = view.findViewById(R.id.activity_all_sort_item_detail_item_sort);
            nameView = view.findViewById(R.id.activity_all_sort_item_detail_item_name);
            singerView = view.findViewById(R.id.activity_all_sort_item_detail_item_singer);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
