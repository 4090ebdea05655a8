/*
 * Shows a list of tracks as numbered rows with a title and an artist, and reports row taps to a
 * listener. setData replaces the whole list and redraws. onBindViewHolder fills each row from the
 * list by position and picks either the highlight color or the normal colors by comparing that
 * position with selectedPosition. The click handler passes the current list and the row's position
 * to the ItemClickListener, so setItemClickListener has to be called before rows can be tapped.
 */
package com.quavador.companionapp.module.home.xmly.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.jaltalor.platform.sdk.XmlyTrack;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {

    private String tag = SongListAdapter.class.getSimpleName();

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private List<XmlyTrack> tracks = new ArrayList<>();


    //选中的position标志位
    private int selectedPosition = -1;

    private final static int colorSelected = Color.parseColor("#FF2C68FF");
    private final static int colorName = Color.parseColor("#FF141727");
    private final static int colorTime = Color.parseColor("#FF8E8E92");
    private final static int colorNumber = Color.parseColor("#FF69696C");

    /**
     * 接口
     */
    public interface ItemClickListener {
        public void onItemClick(List<XmlyTrack> tracks, int position);
    }

    private ItemClickListener itemClickListener;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<XmlyTrack> data) {
        Log.d(tag, "setData: ");
        // The list reference is stored, not copied; notifyDataSetChanged then rebinds every
        // visible row from it.
        this.tracks = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.home_activity_album_detail_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(tracks.get(position).getTitle());
        holder.time.setText(tracks.get(position).getArtist());//歌手
        // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
        int number = position + 1;
        holder.number.setText(number + "");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, while tracks is read at
                // tap time, so the listener gets whichever list is held then.
                itemClickListener.onItemClick(tracks, position);
            }
        });

        //选中项文字颜色
        if (position == selectedPosition) {
            holder.name.setTextColor(colorSelected);
            holder.time.setTextColor(colorSelected);
            holder.number.setTextColor(colorSelected);
        } else {
            holder.name.setTextColor(colorName);
            holder.time.setTextColor(colorTime);
            holder.number.setTextColor(colorNumber);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.activity_all_sort_item_detail_item)
        RelativeLayout layout;
        @BindView(R2.id.activity_all_sort_item_detail_item_sort)
        TextView number;
        @BindView(R2.id.activity_all_sort_item_detail_item_name)
        TextView name;
        @BindView(R2.id.activity_all_sort_item_detail_item_singer)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
